package com.ralbetec.jalnoren.story.account.login.mvp

import android.app.Activity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

class PhoneLoginContract {

    /**
     * getPhoneNumber may return null, but sendSmsCode and loginByPhone need a non-null phone.
     */
    interface PhoneLoginView : MvpView {
        fun getActivity(): Activity

        /**
         * 显示登录弹窗
         */
        fun showLoading()

        /**
         * 获取手机号
         */
        fun getPhoneNumber(): String?

    }

    /**
     * The phone page: its activity, and the countdown that starts once a code has been sent.
     */
    interface View : MvpView {
        fun getActivity(): Activity

        fun startSmsCodeTimer()
    }

    /**
     * oAuthProvider and userCode are empty for a plain login; a third-party login that has to
     * bind a phone passes them on.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 发送验证码
         */
        fun requestSmsCode(phone: String)

        /**
         * 根据手机号和验证码登录
         */
        fun loginWithPhone(
            target: String, phone: String, smsCode: String, oAuthProvider: String,
            userCode: String, triggerAnchor: String
        )

    }
}
