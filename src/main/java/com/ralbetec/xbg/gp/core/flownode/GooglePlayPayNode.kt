package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.pay.library.bean.GooglePayParams
import com.ralbetec.android.pay.library.helper.GooglePayAssistHelper
import errors.ApiError
import app.callback2.ServiceCallback2

/**
 * Google Play 支付节点
 *
 */
class GooglePlayPayNode(
    private val host: FragmentActivity,
    callback: ServiceCallback2.SessionListener?,
    handler: Handler
) : LifeCyclePayNode(host, callback, handler) {

    public override fun onResult(chain: ServiceCallback2.BundleCallback, input: Bundle) {
        // Message 1 is sent only when the flag is switched on.
        if (startMessageEnabled) {
            handler.sendEmptyMessage(1)
        }

        // 从输入Bundle中提取支付所需参数
        val skuId = input.getString("skuID")
        // A missing channelID is read as 0.
        val channelId = input.getInt("channelID")
        val tradeNo = input.getString("tradeNo")
        val merchantNo = input.getString("merchantNo")
        val payType = input.getString("payType")

        // 混淆账号 ID 及旧订阅相关参数
        val obsProfileId = input.getString("obfuscatedProfileId")
        // The key case must match the key CreateOrderNode writes, or this value is null.
        val obsAccountId = input.getString("obfuscatedAccountid")
        // Both old-subscription values are null when absent and are passed to the params
        // unchanged.
        val oldSkuPurchaseToken = input.getString("oldSkuPurchaseToken")
        val oldSkuId = input.getString("oldSku")

        // 构建Google支付参数对象
        val googlePayParams = GooglePayParams.obtain()
            .setSkuID(skuId)
            .setChannelID(channelId)
            .setTradeNo(tradeNo)
            .setMerchantNo(merchantNo)
            .setPayType(payType)
            .setOldSkuPurchaseToken(oldSkuPurchaseToken)
            .setOldSkuID(oldSkuId)
            .setReplaceSkuProrationMode(6)
            .setObsAccountID(obsAccountId)
            .setObsProfileID(obsProfileId)

        // 调用Google支付助手发起支付
        GooglePayAssistHelper.pay(host, googlePayParams) { requestCode, resultCode, purchase ->
            // 支付完成，发送支付结束消息
            if (endMessageEnabled) {
                // The end message is posted before the result is examined, so every result code
                // gets it.
                handler.sendEmptyMessage(2)
            }

            when (resultCode) {
                // 支付成功
                0 -> {
                    val outBundle = Bundle(input)

                    // 订阅类型且purchase为null时，设置特殊支付状态
                    if ("PAY_GOOGLE_SUBSCRIBE" == payType && purchase == null) {
                        // payStatus is forced to 1 only for a subscription with no Purchase
                        // object. Otherwise any payStatus already in the input is kept.
                        outBundle.putInt("payStatus", 1)
                    }

                    // 传递支付结果Bundle给下一个节点
                    chain.onBundle(outBundle)
                    // The listener receives the same Bundle instance that the chain received.
                    callback?.onBundle(outBundle)
                }
                // 结果码为 -2
                -2 -> {
                    // -2 posts message 11 and every other non-zero code posts 8, but both report
                    // an identical ApiError.
                    handler.sendEmptyMessage(11)
                    val err = ApiError("googlePayError", "pay error")
                    callback?.onFailure(err)
                }
                // 支付失败或其他情况
                else -> {
                    handler.sendEmptyMessage(8)
                    val err = ApiError("googlePayError", "pay error")
                    callback?.onFailure(err)
                }
            }
        }
    }
}
