/*
 * Pairs the view and presenter for account cancellation: the presenter requests an SMS code, then
 * cancels with that code, reporting outcomes through view callbacks.
 */
package com.ralbetec.jalnoren.story.account.release.mvp

import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter

interface ReleaseAccountContract {

    interface View : BaseView {
        fun startSmsCodeTimer()
        fun showFailedView(tips: String?)
        fun showSuccessView()
        fun showToast(message: String?)
    }

    interface Presenter : IPresenter<View> {
        fun requestSmsCode(phone: String)
        fun cancelAccount(smsCode: String)
    }
}
