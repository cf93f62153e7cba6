/*
 * Hosts the login screen. It passes the caller's triggerAnchor extra to the embedded
 * LoginFragment, then listens on the event bus for LoginEvent posted by the login view model. It
 * closes itself once a login succeeds, and stops audio playback whenever it pauses.
 */
package com.ralbetec.jalnoren.story.account.login

import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.BaseActivity
import app.eventbus.EventBusHelper
import events.LoginEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginClientActivity : BaseActivity() {

    override fun getDefaultBarColor(): Int =
        R.color.ui_3c_transparent

    override fun getLayoutId(): Int = R.layout.account_activity_login_client

    override fun initView() {
        super.initView()

        // Paired with the unregister in onDestroy, so login events only reach this activity while
        // it exists.
        EventBusHelper.register(this)

        val bundle = intent.extras
        // Without extras the fragment's anchor is left untouched; a missing key yields the default
        // string.
        bundle?.let {
            val triggerAnchor = it.getString("triggerAnchor", "")
            val loginFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_login_client)
            if (loginFragment is LoginFragment)
                loginFragment.setTriggerAnchor(triggerAnchor)
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * 登录成功后边监听的事件并关闭
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (event.isLogin) {
            finish()
        } else {
            ToastUtils.show(this@LoginClientActivity, "")
        }
    }

    override fun onPause() {
        super.onPause()
        AudioPlayer.stop()
    }

}
