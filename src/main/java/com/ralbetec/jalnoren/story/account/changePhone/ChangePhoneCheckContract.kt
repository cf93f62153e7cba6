/*
 * Defines the MVP pair for the code-check screen. The view exposes its activity plus callbacks for
 * starting the resend countdown, reporting a passed check and reporting events, while the
 * presenter requests and verifies codes and submits numbers.
 */
package com.ralbetec.jalnoren.story.account.changePhone

import androidx.fragment.app.FragmentActivity

import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter

/**
 * 更换手机号验证码校验页面
 */
interface ChangePhoneCheckContract {
    interface View : BaseView {
        fun getActivity(): FragmentActivity
        fun startSmsCodeTimer()
        fun checkPass()
        fun reportEvent(option: String)
    }

    interface Presenter : IPresenter<View> {
        fun requestSmsCode()
        fun verifyPhoneNumber(phone: String)
        fun verifySmsCode(smsCode: String)
        fun submitNewPhone(oldPhone: String, newPhone: String, smsCode: String)
    }
}
