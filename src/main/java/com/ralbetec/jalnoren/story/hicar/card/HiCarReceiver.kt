/*
 * Reacts to car-system broadcasts by binding to, or unbinding from, a remote card service.
 * onReceive stores the application context in the companion, binds on the update, start and resume
 * actions, and unbinds on the remove, pause and stop actions. When the service connects, its
 * binder is wrapped as IRemoteCardService and updateCardView calls it with the package name, card
 * id, shared params Bundle and a RemoteViews built from the card layout. The connected flag
 * records whether a binding is live, and unbindCard checks it.
 */
package com.ralbetec.jalnoren.story.hicar.card

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.widget.RemoteViews
import com.huawei.b.IRemoteCardService
import app.model2.AudioChangedEvent
import app.model2.CodedName as PlayStateEvent
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.story.hicar.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe:hi卡片处理
 */
class HiCarReceiver : BroadcastReceiver() {

    /**
     * Assigned only in onServiceConnected; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteCardService: IRemoteCardService

    /**
     * Passed as the card id to each service call below; it starts at 0.
     */
    private var cardId: Int = 0

    /**
     * Set true after a connect callback and false after a disconnect callback.
     */
    private var connected = false

    /**
     * Built once and shared by both calls in updateCardView.
     */
    private val params: Bundle by lazy {
        Bundle().apply {
            putInt("cardType", 2)
            putInt("priority", 0)
        }
    }

    private val appPackageName: String by lazy {
        // Reads the companion context, so it must not be touched before onReceive has stored one.
        mAppContext.packageName
    }

    /**
     * Built once from the card layout and reused for every state update.
     */
    private val remoteView: RemoteViews by lazy {
        RemoteViews(appPackageName, R.layout.hicar_ongoing_card_view)
    }

    /**
     * A single lazy instance is needed because unbindService must get the same ServiceConnection
     * object that bindService received.
     */
    private val serviceConnection: ServiceConnection by lazy {
        object : ServiceConnection {

            override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
                remoteCardService = IRemoteCardService.Stub.asInterface(p1)
                // Runs before connected is set, so if this call throws, the flag stays false.
                updateCardView()
                connected = true
            }

            override fun onServiceDisconnected(p0: ComponentName?) {
                // A RemoteException is only logged, and connected is still cleared afterwards.
                try {
                    remoteCardService.a(cardId)
                    removeCard()
                } catch (e: RemoteException) {
                    LogUtils.log("HiCarReceiver", "$e")
                }
                connected = false
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.log("HiCarReceiver", "$intent")
        // Stores the application context, not the receiver's context, because receiver contexts
        // may not bind services and this one is kept statically.
        context?.applicationContext?.let { mAppContext = it }
        if (intent == null) {
            return
        }
        // A null action ends handling, and unlisted actions fall through with no effect.
        when (intent.action ?: return) {
            "com.huawei.hicar.ACTION_CARD_UPDATE", "com.huawei.hicar.ACTION_HICAR_STARTED", "com.huawei.hicar.ACTION_CARD_RESUME" -> bindCard()
            "com.huawei.hicar.ACTION_CARD_REMOVE", "com.huawei.hicar.ACTION_CARD_PAUSE", "com.huawei.hicar.ACTION_HICAR_STOPPED" -> unbindCard()
        }
    }

    /**
     * 绑定卡片
     */
    private fun bindCard() {
        val intent = Intent()
        intent.action = "com.huawei.hicar.ACTION_CONNECT"
        // The package makes the intent explicit, which bindService requires from API 21.
        intent.setPackage("com.huawei.hicar")
        // BIND_AUTO_CREATE creates the service if it is not already running.
        mAppContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 解绑卡片
     */
    private fun unbindCard() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so
        // this guard skips the call in that case.
        if (connected) {
            mAppContext.unbindService(serviceConnection)
        }
    }

    /**
     * 通知卡片更新
     */
    private fun updateCardView() {
        remoteCardService.a(appPackageName, params)
        updateCardWithState()
    }

    /**
     * 更新卡片状态
     */
    private fun updateCardWithState() {
        remoteCardService.a(cardId, remoteView, params)
    }

    /**
     * 移除卡片
     */
    private fun removeCard() {
        remoteCardService.a(cardId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent) {

    }

    /**
     * 监听音乐播放状态改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayStateEvent) {
    }

    /**
     * Static state shared by every receiver instance, so the stored context outlives a single
     * broadcast.
     */
    companion object {
        private val mReceiver: HiCarReceiver by lazy { HiCarReceiver() }
        private lateinit var mAppContext: Context
    }

}
