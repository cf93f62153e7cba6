/*
 * Debounces callbacks on the main looper: schedule drops any pending callback and runs only the
 * latest one, 500 ms after the last call.
 */
package com.ralbetec.jalnoren.android.audio.player.notification

import android.os.Handler
import android.os.Looper
import android.os.Message

class NotifyActionHandler :
    Handler(Looper.getMainLooper()) {

    companion object

    private data class NotifyActionData(val notifyUnit: () -> Unit)

    fun schedule(notifyUnit: () -> Unit) {
        removeMessages(1) //一旦有新的事件过来 就删除原来的和发送新的消息

        sendMessageDelayed(
            Message.obtain(this, 1, NotifyActionData(notifyUnit))
            , 500)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        when (msg.what) {
            // Message id 1 is the only one this class posts, and a payload that is not
            // NotifyActionData is ignored.
            1 -> {
                (msg.obj as? NotifyActionData)?.notifyUnit?.invoke()
            }
        }
    }
}
