package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.account.base.bean.pay.OrderBean
import errors.ApiError
import logging.Logger2 as GlobalLog
import app.account.callback.PayCallback
import app.callback2.ServiceCallback2
import services.ServiceManagerImpl.Services

/**
 * Google Play 创建订单节点
 *
 * 处理 Google Play 订单创建逻辑：
 * - 检查现有订阅套餐
 * - 准备订单创建参数
 */
class CreateOrderNode(
    lifecycleOwner: LifecycleOwner,
    callback: ServiceCallback2.SessionListener?,
    handler: Handler
) : LifeCyclePayNode(lifecycleOwner, callback, handler) {

    /** 调用创建订单接口服务 */
    private val orderService by lazy { Services.getVip() }

    /**
     * 向 Handler 发送结果消息，并通知回调失败
     */
    private fun deliverResult(msg: Message, error: ApiError?) {
        // The message is posted before the listener is told, and the error may be null when the
        // order came back unusable.
        handler.sendMessage(msg)
        callback?.onFailure(error)
    }

    public override fun onResult(chain: ServiceCallback2.BundleCallback, input: Bundle) {
        // Message 1 is sent only when the flag is switched on, before any check runs.
        if (startMessageEnabled) {
            handler.sendEmptyMessage(1)
        }

        // 检查订阅状态
        val hasActiveSub = input.getBoolean("hasActiveSub", false)
        // A missing payType becomes an empty string, so the subscription check below fails and
        // order creation goes ahead.
        val payType = input.getString("payType", "")

        // Both conditions must hold, so an active subscription with any other payType still
        // creates an order.
        if (hasActiveSub && "PAY_GOOGLE_SUBSCRIBE" == payType) {
            GlobalLog.getLogger("i18n-pay").info("已经有订阅套餐，当前购买为订阅，暂不支持...")
            // Here the message object is the text itself, not an ApiError.
            val errorMsg = Message.obtain(handler, 15, "已经有生效套餐")
            deliverResult(errorMsg, ApiError("hasActiveSubs", "已经有生效套餐"))
            return
        }

        // 创建订单
        GlobalLog.getLogger("i18n-pay").info("开始创建订单...")
        // Exactly one branch is expected to fire, and each one either forwards a Bundle or reports
        // a failure, never both.
        val payCallback: PayCallback = object : PayCallback {
            override fun onFailure(
                errorCode: String?,
                errMsg: String?,
                data: Any?
            ) {
                GlobalLog.getLogger("i18n-pay").info("创建订单失败...")
                val errorMsg = Message.obtain(
                    handler,
                    6,
                    errMsg
                )
                // errMsg is passed through as given and may be null.
                this@CreateOrderNode.deliverResult(errorMsg, ApiError("googlePlayError", errMsg))
            }

            override fun onPaySuccess(orderBean: OrderBean?) {
                GlobalLog.getLogger("i18n-pay").info("创建订单成功...")

                // 订单有效性检查
                val validOrder = orderBean?.takeIf { !it.tradeNo.isNullOrEmpty() }

                // A null bean and a bean whose tradeNo is null or empty both end here with message
                // 6 and a null error.
                if (validOrder == null) {
                    val msg = Message.obtain(
                        handler,
                        6,
                        "未知错误"
                    )
                    this@CreateOrderNode.deliverResult(msg, null)
                    return
                }

                // 构建新的 Bundle 并保留原有数据
                val newBundle = Bundle(input).apply {
                    // This replaces any tradeNo already in the copied input.
                    putString("tradeNo", validOrder.tradeNo)
                    putString("merchantNo", validOrder.merchantNo)

                    val payData = validOrder.payData as? Map<*, *>
                    payData?.let { data ->
                        (data["obfuscatedAccountid"] as? String)?.let {
                            putString("obfuscatedAccountid", it)
                        }
                        (data["obfuscatedProfileId"] as? String)?.let {
                            putString("obfuscatedProfileId", it)
                        }
                    }
                }

                // 传递给下一个节点
                chain.onBundle(newBundle)
                // The listener receives the same Bundle instance that was just handed to the
                // chain.
                callback?.onBundle(newBundle)
            }
        }

        // A missing packageID is read as 0. channelID is read as an Int, so it must have been
        // stored with putInt, and it is then widened to Long.
        orderService.observeVipPrice(
            owner!!,
            input.getLong("packageID"),
            input.getInt("channelID").toLong(),
            payCallback
        )
    }
}
