package com.ralbetec.jalnoren.story.account.login.mvp

import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.umeng.socialize.bean.SHARE_MEDIA

class LoginContract {

    interface LoginView : MvpView {
        /**
         * 登录错误
         */
        fun showError(code: Int, msg: String)

        /**
         * 展示消息
         */
        fun showToast(msg: String)

    }

    interface Presenter : IPresenter<LoginView> {
        /**
         * headers, its keys and its values are all nullable, while platform and nick must be
         * given.
         */
        fun loginWithThirdParty(
            platform: SHARE_MEDIA,
            headers: MutableMap<String?, String?>?,
            nick: String
        )
    }
}
