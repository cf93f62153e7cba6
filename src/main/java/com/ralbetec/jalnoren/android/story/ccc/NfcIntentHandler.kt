/*
 * One shared handler for NFC intents. It drops null intents and any action other than NDEF
 * discovery. It then closes every dialog the dialog manager tracks, records the launch source on
 * NfcAlbumTagBinder, and passes the intent to NfcDispatcher. The tag is assigned before dispatch,
 * so it is already set when the dispatcher runs.
 */
package com.ralbetec.jalnoren.android.story.ccc

import android.content.Intent
import com.ralbetec.ccc.nfc.NfcAlbumTagBinder
import com.ralbetec.ccc.nfc.NfcDispatcher
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager

/**
 * NFC Intent 处理器
 *
 */
class NfcIntentHandler private constructor() {


    companion object {
        //懒加载，而且线程安全，只初始化一次
        private val lazyInstance: NfcIntentHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NfcIntentHandler()
        }

        @JvmStatic
        fun getInstance(): NfcIntentHandler = lazyInstance
    }

    /**
     * 处理NFC Intent
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // This is the raw value of NfcAdapter.ACTION_NDEF_DISCOVERED, so TECH_DISCOVERED and
        // TAG_DISCOVERED intents stop here.
        if (intent.action != "android.nfc.action.NDEF_DISCOVERED") {
            return
        }

        // 先关闭弹窗
        dismissDialogs()

        // 设置拉起标签：系统桌面唤起
        NfcAlbumTagBinder.tag = "系统桌面唤起"

        // 使用NFC分发器处理解析
        NfcDispatcher.getInstance().dispatchIntent(intent)
    }

    fun dismissDialogs() {
        // 关闭统一管理器中的所有弹窗
        StoryDialogManager.getInstance().dismissAll()
    }
}
