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
     * inviteCode is the only optional argument of registerByPhone; pass null when none was
     * entered.
     */
    interface Presenter : IPresenter<PhoneLoginView> {
        /**
         * 发送验证码
         */
        fun sendSmsCode(phone: String)

        /**
         * 根据手机号和验证码登录
         */
        fun loginByPhone(phone: String, code: String)

        /**
         * 根据手机号注册
         */
        fun registerByPhone(
            phone: String, code: String, password: String, rePassword: String,
            inviteCode: String?
        )

    }
}
