/*
 * Hands jump requests from the native side to a fixed, ordered chain of route handlers. The first
 * handler whose handle returns true takes the request, and the rest are skipped. A request that no
 * handler accepts is dropped without any response.
 */
package com.ralbetec.jalnoren.android.main.hybridapp

import android.content.Context
import app.nativebridge.NativeInvokeListener
import com.alibaba.android.arouter.facade.template.IProvider
import app.route.handlers.AlbumListRouter
import app.route.handlers.AudioAlbumRouter
import app.route.handlers.AudioLibRouter
import app.route.handlers.CustomerServiceRouter
import app.route.handlers.SubscribeManageRouter
import app.route.handlers.VipOrdersRouter

/**
 * 接收native app的跳转
 */
internal class NavDispatcherImpl : NativeInvokeListener, IProvider {

    /**
     * The handlers are created on first use, and their list order is their priority order.
     */
    private val routers by lazy {
        listOf(
            AlbumListRouter(), AudioAlbumRouter(),
            VipOrdersRouter(), CustomerServiceRouter(),
            SubscribeManageRouter(), AudioLibRouter()
        )
    }

    override fun onInvokeNative(page: String, arg: String) {
        for (router in routers) {
            if (router.handle(page, arg)) {
                break
            }
        }
    }

    override fun init(context: Context) {
    }
}
