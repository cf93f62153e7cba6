/*
 * Hosts the audio detail pages: it reads a route path from the "key_type" extra and, when the path
 * is present, passes it to NavRouterHolder to fill R.id.nav_container. It listens on the event bus
 * from initView until onDestroy and closes itself when a bind succeeds.
 */
package com.ralbetec.ccc.ui.device

import android.os.Bundle
import com.ralbetec.ccc.nfc.ggcard.dialog.BindSuccessEvent
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity
import com.ralbetec.ccc.ui.base.nav.NavRouterHolder
import app.eventbus.EventBusHelper
import app.view.cachedProperty
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 音频详情入口，各种音频详情页的host，通过路由确定详情页面
 */
class AudioDetailActivity : BaseActivity() {

    /**
     * Falls back to an empty string when the extra is missing or is not a String, which skips
     * routing.
     */
    private val type: String by cachedProperty { activity, _ ->
        activity?.intent?.getSerializableExtra("key_type") as? String ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_dev_audio_detail
    }

    override fun initView() {
        super.initView()
        // Registration comes before the empty-type return, so even a host with no route still
        // receives BindSuccessEvent.
        EventBusHelper.register(this)
        if (type.isEmpty()){
            return
        }
        val navRouterHolder = NavRouterHolder(this)
        // The route starts with an empty Bundle, so no intent extras are forwarded through this
        // call.
        navRouterHolder.startRouters(R.id.nav_container, Bundle(), type)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
    /**
     * Any BindSuccessEvent closes this host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindSuccessEvent(event: BindSuccessEvent){
        finish()
    }
}
