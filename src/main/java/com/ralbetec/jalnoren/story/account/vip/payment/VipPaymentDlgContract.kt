/*
 * Defines the calls between the payment page and its presenter. The presenter checks a trade's
 * payment status, and the View shows loading, errors, success or failure in response.
 */
package com.ralbetec.jalnoren.story.account.vip.payment

import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter

interface VipPaymentDlgContract {

    interface View : BaseView {
        /**
         * isShowToast defaults to true, so two-argument calls always toast.
         */
        fun showErrorMsg(
            message: String,
            isShowLogin: Boolean,
            isShowToast: Boolean = true
        )

        fun showPaidSuccessDialog(
            tradeNo: String,
            merchantNo: String
        )

        fun showPaidErrorDialog(tradeNo: String, merchantNo: String)

        fun reportEvent(message: String)
    }

    interface Presenter : IPresenter<View> {

        fun checkPaymentResult(tradeNo: String, merchantNo: String)
    }
}
