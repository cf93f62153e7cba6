/*
 * Asks the VIP service for the status of the order named by tradeNo and merchantNo. Every status
 * reply is copied into the Bundle as payStatus and tradeNo and forwarded to the chain and the
 * listener. Account info is refreshed first only when the status is 1. A failure posts message 7
 * carrying an ApiError and reports the same error to the listener. The handler parameter is
 * nullable, but it is dereferenced at construction, so passing null throws there.
 */
package com.ralbetec.xbg.gp.core.flownode

import navigation.AccountHelper
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean
import errors.ApiError
import logging.Logger2 as GlobalLog
import app.account.callback.OrderStatusCallback
import app.callback2.ServiceCallback2
import services.ServiceManagerImpl.Services

/**
 * 查询订单状态节点
 *
 * 功能：查询支付订单的状态，并处理支付结果
 *
 * 业务逻辑：
 * 1. 查询支付订单的状态
 * 2. 支付成功时刷新VIP信息
 * 3. 失败时发送错误消息并回调失败
 *
 * 注意：该节点继承自LifeCyclePayNode，具有生命周期感知能力
 */
class QueryOrderStatusNode(
    lifecycleOwner: LifecycleOwner,
    callback: ServiceCallback2.SessionListener?,
    handler: Handler?
) : LifeCyclePayNode(lifecycleOwner, callback, handler!!) {

    /** 调用查询订单状态接口服务 */
    private val orderService by lazy { Services.getVip() }

    /**
     * 结果处理逻辑
     *
     * 功能：处理支付订单状态查询结果
     *
     * @param chain Bundle回调链
     * @param input 输入数据Bundle，包含交易号
     *
     * 业务逻辑：
     * 1. 从输入Bundle中提取交易号和商户号
     * 2. 调用支付接口查询订单状态
     * 3. 根据查询结果：
     *    - 成功：支付成功时更新VIP信息，创建输出Bundle，回调成功
     *    - 失败：发送错误消息，回调失败
     */
    public override fun onResult(
        chain: ServiceCallback2.BundleCallback,
        input: Bundle
    ) {
        // 从输入Bundle中提取交易号和商户号
        val tradeNo = input.getString("tradeNo", "")
        // Missing values default to empty strings rather than null and are still sent to the
        // service.
        val merchantNo = input.getString("merchantNo", "")

        // 发送开始查询消息
        if (startMessageEnabled) {
            handler.sendEmptyMessage(1)
        }

        // Throws if the owner has been cleared before this call.
        orderService.payVip(
            owner!!,
            tradeNo,
            merchantNo,
            object : OrderStatusCallback {
            /**
             * 订单状态处理成功
             *
             * @param statusBean 支付结果DTO，包含订单状态信息
             */
            override fun onOrderStatus(
                statusBean: OrderStatusBean,
                frequency: Int
            ) {
                // 创建输出Bundle并设置支付状态
                val outBundle = Bundle(input).apply {
                    // This overwrites any payStatus set by an earlier node, and tradeNo becomes
                    // the service's value.
                    putInt("payStatus", statusBean.tradeStatus)
                    putString("tradeNo", statusBean.tradeNo)
                }

                // 如果支付成功，记录日志并刷新VIP信息
                if (1 == statusBean.tradeStatus) {
                    // The refresh runs before the Bundle is forwarded, and only for status 1.
                    GlobalLog.getLogger("i18n-pay").info("支付订单成功，准备刷新vip信息...")
                    AccountHelper.AccountState.refreshUserInfo()
                }
                // The Bundle is forwarded for every status, not just success, so the next node
                // must check payStatus itself.
                chain.onBundle(outBundle)

                callback?.onBundle(outBundle)

                // 发送结束查询消息
                if (endMessageEnabled) {
                    // On success the end message follows both forwards.
                    handler.sendEmptyMessage(2)
                }
            }

            /**
             * 处理失败
             *
             * @param errorCode 错误码
             * @param errMsg 错误信息
             * @param data 出错时的数据
             */
            override fun onFailure(
                errorCode: String?,
                errMsg: String?,
                data: Any?
            ) {
                // 发送错误消息
                val msg = Message.obtain()
                // Unlike CreateOrderNode, the message object here is the ApiError itself, not a
                // string.
                msg.what = 7
                val error = ApiError("QueryOrderStatusError",errMsg )
                msg.obj = error
                handler.sendMessage(msg)

                callback?.onFailure(error)

                // 发送结束查询消息
                if (endMessageEnabled) {
                    // The failure path also sends the end message, after the listener has been
                    // told.
                    handler.sendEmptyMessage(2)
                }
            }
        })
    }
}
