/*
 * Runs three asynchronous billing queries strictly in order: in-app purchase history, then
 * subscription purchase history, then the current subscription purchases. The first two share one
 * pair of StringBuilders, so the final comma-separated tokens and receiptData strings hold in-app
 * entries followed by subscription entries. The last step sets hasActiveSub, the key
 * CreateOrderNode reads, and forwards the Bundle. Query errors post message 9 with the response
 * code and stop the chain. An onQueryFail does nothing at all. This node never calls the
 * listener's onFailure.
 */
package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import app.billing.callback.PurchaseQueryListener
import app.billing.callback.QueryCallback
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.ralbetec.android.google.GooglePayManager2
import logging.Logger2 as GlobalLog
import app.callback2.ServiceCallback2

/**
 * 购买记录查询节点
 *
 * 功能：查询用户的历史购买记录和订阅状态
 *
 * 业务逻辑：
 * 1. 查询一次性购买记录
 * 2. 查询订阅购买记录
 * 3. 收集购买令牌和收据数据
 * 4. 检查是否有活跃订阅
 */
class QueryPurchaseRecordNode(
    lifecycleOwner: LifecycleOwner,
    callback: ServiceCallback2.SessionListener?,
    handler: Handler
) : LifeCyclePayNode(lifecycleOwner, callback, handler) {

    /**
     * 追加购买记录信息
     *
     * 功能：将购买记录的令牌和收据数据追加到字符串构建器
     *
     * @param sbToken StringBuilder 用于存储购买令牌的字符串构建器
     * @param sbReceipts StringBuilder 用于存储购买收据的字符串构建器
     * @param records Collection<PurchaseHistoryRecord>? 购买记录集合
     *
     * 业务逻辑：
     * 1. 检查购买记录集合是否为空
     * 2. 遍历购买记录集合，拼接令牌和收据数据
     * 3. 用逗号分隔多条记录
     */
    private fun appendRecords(
        sbToken: StringBuilder,
        sbReceipts: StringBuilder,
        records: Collection<PurchaseHistoryRecord>?
    ) {
        // A null or empty collection leaves both builders unchanged.
        if (null == records || records.isEmpty()) return
        for (historyPurchase in records) {
            // A comma is added only when the builder already holds text. For example, with an
            // empty builder and records with tokens a and b the result is "a,b", and if "x" was
            // already there it becomes "x,a,b".
            if (sbToken.isNotEmpty()) {
                sbToken.append(",")
            }
            if (sbReceipts.isNotEmpty()) {
                sbReceipts.append(",")
            }
            // Tokens and receipt JSON are appended in the same order, so the nth entry of each
            // string belongs to the same record.
            sbToken.append(historyPurchase.purchaseToken)
            sbReceipts.append(historyPurchase.originalJson)
        }
    }

    /**
     * 检查订阅状态
     *
     * 功能：查询订阅类型的购买并更新结果Bundle
     *
     * @param chain Bundle回调链
     * @param outBundle 输出Bundle
     *
     * 业务逻辑：
     * 1. 查询订阅购买
     * 2. 更新输出Bundle中的活跃订阅状态
     */
    private fun checkSubscriptionsInternal(
        chain: ServiceCallback2.BundleCallback,
        outBundle: Bundle
    ) {
        // Queries current purchases of type "subs". The chain continues only from
        // onPurchasesLoaded.
        GooglePayManager2.getInstance()
            .queryPurchasesWhenReady(
                "subs",
                object : PurchaseQueryListener {
                    // hasActiveSub is true when the map holds at least one purchase. The passed
                    // Bundle already carries the tokens, if any.
                    public override fun onPurchasesLoaded(resultMap: Map<String, Purchase>) {
                        // 更新活跃订阅状态
                        outBundle.putBoolean("hasActiveSub", !resultMap.isEmpty())
                        chain.onBundle(outBundle)
                        callback?.onBundle(outBundle)
                    }

                    // Individual purchase callbacks are ignored.
                    public override fun onSuccess(sku: String, purchaseToken: String) {
                    }

                    public override fun onError(responseCode: Int, msg: String) {
                        // 发送错误消息
                        val message = Message.obtain(handler, 9, responseCode)
                        // Only the message is posted, and the chain and listener are not called.
                        handler.sendMessage(message)
                    }
                }
            )
    }

    /**
     * 查询购买令牌
     *
     * 功能：查询订阅类型的购买记录并收集令牌和收据数据
     *
     * @param chain Bundle回调链
     * @param outBundle 输出Bundle
     * @param sbReceipts 购买收据字符串构建器
     * @param sbToken 购买令牌字符串构建器
     *
     * 业务逻辑：
     * 1. 查询订阅购买记录
     * 2. 追加购买记录到字符串构建器
     * 3. 将令牌和收据数据添加到输出Bundle
     * 4. 调用checkSubscriptionsInternal方法
     */
    private fun queryPurchaseTokens(
        chain: ServiceCallback2.BundleCallback,
        outBundle: Bundle,
        sbReceipts: StringBuilder,
        sbToken: StringBuilder
    ) {
        // The second step queries subscription history and appends it to the builders the in-app
        // step already filled.
        GooglePayManager2.getInstance().queryPurchaseHistoryAsync("subs", object : QueryCallback<List<PurchaseHistoryRecord>> {
            public override fun onQuerySuccess(result: List<PurchaseHistoryRecord>?) {
                // The keys are written to a copy, so the Bundle passed in is left unchanged.
                val tokenBundle = Bundle(outBundle)
                // 追加购买记录到字符串构建器
                appendRecords(sbToken, sbReceipts, result)
                // 将令牌和收据数据添加到输出Bundle
                if (sbToken.isNotEmpty() && sbReceipts.isNotEmpty()) {
                    // Both keys are set only when both builders hold text. With no history at all
                    // they are absent, unless the input already had them.
                    tokenBundle.putString("tokens", sbToken.toString())
                    tokenBundle.putString("receiptData", sbReceipts.toString())
                }
                // 输出日志
                GlobalLog.getLogger("i18n-pay").debug("购买记录 token:%s", sbToken.toString())
                // 检查订阅状态
                checkSubscriptionsInternal(chain, tokenBundle)
            }

            // The chain stops here silently: no message is posted and no node is called.
            public override fun onQueryFail(exception: Exception) {
            }

            public override fun onQueryError(exception: Exception?, responseCode: Int) {
                // 发送错误消息
                val message = Message.obtain(handler, 9, responseCode)
                // Here the message is sent at once, whereas the in-app step delays its error by
                // 1000 ms.
                handler.sendMessage(message)
            }
        })
    }

    /**
     * 结果处理逻辑
     *
     * 功能：查询购买记录并构建输出数据
     *
     * @param chain Bundle回调链
     * @param input 输入数据Bundle
     *
     * 业务逻辑：
     * 1. 处理一次性购买记录查询
     * 2. 收集购买令牌和收据数据
     * 3. 检查是否有活跃订阅
     */
    public override fun onResult(
        chain: ServiceCallback2.BundleCallback,
        input: Bundle
    ) {
        // Message 1 is sent only when the flag is switched on.
        if (startMessageEnabled) {
            handler.sendEmptyMessage(1)
        }

        // In-app history is queried first, and the subscription steps start only from its success
        // callback.
        GooglePayManager2.getInstance().queryPurchaseHistoryAsync("inapp", object : QueryCallback<List<PurchaseHistoryRecord>> {
            public override fun onQuerySuccess(result: List<PurchaseHistoryRecord>?) {
                // 创建字符串构建器用于收集令牌和收据
                val sbToken = StringBuilder("")
                // Fresh builders are made for each run, so tokens never carry over between runs of
                // onResult.
                val sbReceipts = StringBuilder("")
                // 追加购买记录到字符串构建器
                appendRecords(sbToken, sbReceipts, result)
                // 查询订阅购买记录
                queryPurchaseTokens(chain, input, sbReceipts, sbToken)
            }

            public override fun onQueryFail(exception: Exception) {
            }

            public override fun onQueryError(exception: Exception, responseCode: Int) {
                // 发送错误消息
                val message = Message.obtain(handler, 9, responseCode)
                // The error message is delivered 1000 ms later, and the chain does not continue.
                handler.sendMessageDelayed(message, 1000)
            }
        })
    }
}
