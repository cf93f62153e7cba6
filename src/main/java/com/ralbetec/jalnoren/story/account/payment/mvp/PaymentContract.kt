/*
 * Defines what the payment screen and its presenter expect of each other. The presenter loads pay
 * channels, creates an order from a CreateOrderReq and queries an order by its id. It reports back
 * through PaymentView with the channel list, the created order, a result message, a toast or an
 * error.
 */
package com.ralbetec.jalnoren.story.account.payment.mvp

import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.account.bean.CreateOrderReq
import com.ralbetec.jalnoren.story.account.bean.CreateOrderRsp
import com.ralbetec.jalnoren.story.account.bean.PayChannel

class PaymentContract {

    interface PaymentView : MvpView {
        fun showToast(string: String)

        /**
         * 积分支付完成了
         */
        fun showPayResult(message: String)

        /**
         * 支付方式,有可能是微信,支付宝等
         */
        fun showPayChannels(payChannels: ArrayList<PayChannel>?)

        /**
         * 显示错误信息
         */
        fun showErrorMsg(msg: String, isFinishActivity: Boolean, isShowToast: Boolean = true)

        /**
         * Takes the CreateOrderRsp of a created order.
         */
        fun showOrderCreated(rsp: CreateOrderRsp)
    }

    interface Presenter : IPresenter<PaymentView> {
        /**
         * 获取支付方式
         */
        fun loadPayChannels()

        /**
         * 创建订单
         */
        fun createOrder(req: CreateOrderReq)

        /**
         * 查询订单结果
         */
        fun queryOrder(orderId: String)
    }
}
