package com.ralbetec.jalnoren.story.account.binding

import android.app.Activity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.umeng.socialize.bean.SHARE_MEDIA

class AccountBindingContract {

    interface BindingView : MvpView {

        val activity: Activity

        /**
         * Reports for each provider whether its OAuth step succeeded.
         */
        fun onBindResult(oAuthProvider: String, oAuthSuccess: Boolean)

        fun onBindInfo(info: Map<String, String>)
    }

    interface Presenter : IPresenter<BindingView> {

        fun startLogin()

        fun loginWithProvider(oAuthProvider: Int)

        /**
         * info may be null, so implementations must handle a missing platform profile.
         */
        fun loginWithPlatform(platform: SHARE_MEDIA, info: Map<String, String>?)
    }
}
