package com.ralbetec.jalnoren.story.account.login.mvp

import android.app.Activity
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

    /**
     * The SMS login page: the presenter reports through showError/showResult and starts the
     * code countdown; toBindPhone hands a third-party login on to the phone binding page.
     */
    interface View : MvpView {
        val targetDescString: String

        val activity: Activity

        fun toBindPhone(code: Int, userCode: String)

        fun doFinish()

        fun showError(error: String)

        fun showResult(result: String)

        fun startSmsCodeTimer()
    }

    interface Presenter : IPresenter<View> {
        /**
         * 发送验证码
         */
        fun requestSmsCode(phone: String)

        /**
         * 手机号验证码登录
         */
        fun loginWithSmsCode(target: String, phone: String, smsCode: String, triggerAnchor: String)
    }
}
