/*
 * Base adapter that hears device play-info results and timeout events while its list is in use. It
 * registers with DeviceMediaSuperManager and the event bus when attached to a RecyclerView. It
 * unregisters when detached, or when that view leaves the window. Subclasses override onResult and
 * onPlayTimeout. Timeout events arrive on the main thread, so subclasses may update rows directly.
 */
package com.ralbetec.ccc.mall.player.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import app.eventbus.EventBusHelper
import events.PlayTimeoutEvent
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * 同步笔状态的列表适配器
 */
abstract class SyncDeviceStatusAdapter<T>(layoutId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutId), ResultCallback<AudioPlayInfoResponse>,
    View.OnAttachStateChangeListener {

        private val appDeviceId: String = MqttManager.getInstance().deviceId

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
        recyclerView?.run {
            // Removing first keeps the listener from being added twice when the same view is bound
            // again.
            removeOnAttachStateChangeListener(this@SyncDeviceStatusAdapter)
            addOnAttachStateChangeListener(this@SyncDeviceStatusAdapter)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        DeviceMediaSuperManager.getInstance().removeCallback(this)
        EventBusHelper.unregister(this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        DeviceMediaSuperManager.getInstance().addCallback(this)
        EventBusHelper.register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DeviceMediaSuperManager.getInstance().removeCallback(this)
        EventBusHelper.unregister(this)
    }

    override fun onResult(isSuccess: Boolean, data: AudioPlayInfoResponse?) {
        //空方法，子类选择性重写
    }

    /**
     * Fires for timeouts of every device; subclasses filter by id themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayTimeoutEvent(event: PlayTimeoutEvent) {
        onPlayTimeout(event.deviceId)
    }

    /**
     * 播放状态超过时效
     */
    protected open fun onPlayTimeout(deviceId: String) {}
}
