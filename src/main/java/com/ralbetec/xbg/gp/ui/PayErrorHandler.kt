/*
 * Turns the message codes above 2 that the payment flow nodes send into toasts, dialogs and
 * BasePayHandler state. Most branches set an error tag, which makes the base class dismiss the
 * loading dialog. They also set finishOnError true, which finishes the host after the message
 * unless finishOnDone was turned off. Two cases keep the host open: a No_Account query error shows
 * a recovery-failed dialog once the loading dialog has closed, and code 14 reports a successful
 * recovery. Code 6 with a Buy error posts PayResultEvent(true) instead of an error.
 */
package com.ralbetec.xbg.gp.ui

import android.app.Activity
import android.content.Context
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.xbg.gp.R
import logging.Logger2
import errors.ApiError
import app.eventbus.EventBusHelper
import com.ralbetec.xbg.gp.vo.PayResultEvent

class PayErrorHandler : BasePayHandler {

    companion object {
        /**
         * Outside touches do not dismiss it, so the button is the only way out. The button hands
         * off to onRecoverFailedOk.
         */
        private fun showRecoverFailedDialog(context: Context, handler: PayErrorHandler) {
            // 查询账号不存在时，显示账号恢复失败弹框
            DialogUtils.createDialogBuilder(context)
                .setTitle(context.getString(R.string.googlepay_dialog_title_tip))
                .setDismissOnTouchOutside(false)
                .setMessage(context.getString(R.string.googlepay_dialog_recover_failed_msg))
                .setFirstButton(context.getString(R.string.googlepay_dialog_i_known)) { dialog ->
                    onRecoverFailedOk(context, handler, dialog)
                }.display()
        }

        private fun onRecoverFailedOk(
            context: Context,
            handler: PayErrorHandler,
            dialog: CommonDialog
        ) {
            // With a context that is not an Activity nothing happens, not even dismissing the
            // dialog.
            val activity = context as? Activity
            activity?.run {
                // finishOnDone decides between closing the host screen and closing only the
                // dialog.
                if (handler.isFinishOnDone()) {
                    finish()
                    overridePendingTransition(0, 0)
                } else {
                    dialog.dismiss()
                }
            }
        }
    }

    constructor(host: AppCompatActivity) : super(host)

    override fun handleOtherMessage(context: Context, message: Message) {
        when (message.what) {
            // query channel http error
            3 -> {
                // Stays false only in the No_Account branch, so the host stays open while the
                // recovery-failed dialog is shown.
                var finished = false
                val error = message.obj as? ApiError
                // Login errors with a message show the server text. Any other code, or a missing
                // ApiError, shows the code itself or else the generic error string.
                if (error != null && "Login" == error.code && error.errMsg?.isNotEmpty() == true) {
                    dismissLoading()
                    showToastText(context.applicationContext, error.errMsg)
                    finished = true
                } else if ("No_Account" == error?.code) {
                    // The dialog is created in the dismiss callback, so it appears only after the
                    // loading dialog has gone.
                    dismissLoadingDialog(createRecoverFailedTask(context))
                } else {
                    dismissLoading()
                    showToastText(
                        context.applicationContext,
                        error?.code ?: context.getString(R.string.googlepay_pay_error)
                    )
                    finished = true
                }
                setFinishOnError(finished)
            }
            4 -> {
                // channel is empty, close page
                setErrorTag("queryChannel")
                showToastRes(context, R.string.googlepay_channel_empty_toast)
                setFinishOnError(true)
            }
            5 -> {
                setErrorTag("createTourist")
                showToastRes(context, R.string.googlepay_pay_error)
                setFinishOnError(true)
            }
            6 -> {
                val error = message.obj as? ApiError
                val errorCode = error?.code
                // Buy sends a successful PayResultEvent to the host activity, and finishOnError
                // keeps whatever value it had before.
                if ("Buy" == errorCode) {
                    EventBusHelper.post(PayResultEvent(true))
                } else if ("Exists_GoogleVerifyToken" == errorCode) {
                    // 订阅重复创建订单。
                    Logger2.error("create order failed:" + error!!.code)
                    showToastText(context, error.errMsg)
                    setFinishOnError(true)
                } else {
                    Logger2.error("create order failed:" + error?.code)
                    showToastRes(context, R.string.googlepay_pay_error)
                    setFinishOnError(true)
                }
                // Set for all three outcomes, so the base class dismisses the loading dialog after
                // each one.
                setErrorTag("createOrder")
            }
            7 -> {
                val error = message.obj as? ApiError
                Logger2.error("query order status error:" + error?.errMsg)
                showToastRes(context, R.string.googlepay_pay_error)
                setErrorTag("queryOrderStatus")
                setFinishOnError(true)
            }
            8 -> {
                Logger2.error("google play pay error")
                setErrorTag("googlePlayPayError")
                showToastRes(context, R.string.googlepay_pay_error)
                setFinishOnError(true)
            }
            9 -> {
                // The obj is read as an Int: 12 picks the timeout text, and anything else,
                // including null, picks the generic error.
                val msg = message.obj as? Int
                setErrorTag("queryPurchaseRecord")
                Logger2.error("query google purchase error: $msg")
                showToastRes(
                    context,
                    if (msg == 12) R.string.googlepay_toast_timeout else R.string.googlepay_pay_error
                )
                setFinishOnError(true)
            }
            11 -> {
                Logger2.error("google play pay user cancel")
                setErrorTag("googlePlayPayUserCancel")
                showToastRes(context, R.string.googlepay_pay_cancel)
                setFinishOnError(true)
            }
            12 -> {
                setErrorTag("noTargePackagePrice")
                showToastRes(context, R.string.googlepay_channel_empty_toast)
                setFinishOnError(true)
            }

            13 -> {
                setErrorTag("queryPurchaseNoData")
                Logger2.error("query google purchase no data")
                showToastRes(context, R.string.googlepay_recover_account_no_data)
                setFinishOnError(true)
            }

            14 -> {
                // No error tag is set here, so the loading dialog is dismissed directly.
                // finishOnError false keeps the host open.
                dismissLoading()
                showToastRes(context, R.string.googlepay_recover_account_success)
                setFinishOnError(false)
            }
            15->{
                setErrorTag("createOrderErrorDuplicateSubs")
                Logger2.error("create Order Error because duplicate subs")
                val msg = context.getString(R.string.googlepay_subs_duplicate)
                showToastText(context, msg)
                setFinishOnError(true)
            }
            else -> setFinishOnError(true)
        }
    }

    /**
     * Captures this handler so the dialog's button can read finishOnDone when it is pressed.
     */
    private fun createRecoverFailedTask(context: Context) =
        Runnable {
            showRecoverFailedDialog(context, this)
        }
}
