/*
 * Asks the VIP service whether a trade, given by its trade and merchant numbers, has been paid,
 * and relays the answer to the view. A status of 1 counts as paid: the view shows success, the
 * account state is notified and the retry count is reported. Any other status, or a failed query,
 * opens the view's retry dialog, whose retry button calls checkPaymentResult again.
 */
package com.ralbetec.jalnoren.story.account.vip.payment

import navigation.AccountHelper.AccountState
import androidx.fragment.app.FragmentActivity
import app.account.api.VipService
import app.account.callback.OrderStatusCallback
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import payment.api.ContractClient
import services.ServiceManagerImpl

class VipPaymentDlgPresenter(private val activity: FragmentActivity) :
    BasePresenter<VipPaymentDlgContract.View>(),
    VipPaymentDlgContract.Presenter {

    private val vipService: VipService by lazy {
        ServiceManagerImpl.Services.getVip()
    }

    private val channelService: ContractClient by lazy {
        ContractClient()
    }

    override fun checkPaymentResult(tradeNo: String, merchantNo: String) {
        // The loading dialog opens before the query starts, and every callback path below hides
        // it.
        view?.showLoadingDialog("订单处理中...")

        vipService.payVip(
            activity, tradeNo, merchantNo, object : OrderStatusCallback {
                override fun onOrderStatus(
                    data: OrderStatusBean?,
                    reties: Int
                ) {
                    view.hideLoadingDialog()

                    // Null data hides the loading dialog but gives the view no outcome.
                    data?.let {
                        when (it.tradeStatus) {
                            1 -> {
                                view.showPaidSuccessDialog(
                                    tradeNo,
                                    merchantNo
                                )
                                AccountState.notifyPaySuccess()
                                // reties comes from the service. For example, 3 yields a message
                                // saying the payment only succeeded on the 3rd attempt.
                                view.reportEvent("进入支付流程-同步支付结果-第(${reties})次才成功")
                            }

                            else -> {
                                view.showPaidErrorDialog(tradeNo, merchantNo)
                            }
                        }
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    data: Any?
                ) {
                    view.hideLoadingDialog()
                    // Shows the service's message as a toast without opening login, then opens the
                    // retry dialog, so the user sees both.
                    view.showErrorMsg(message ?: "查询订单失败", false)
                    view.showPaidErrorDialog(tradeNo, merchantNo)
                }

            }
        )
    }

}
