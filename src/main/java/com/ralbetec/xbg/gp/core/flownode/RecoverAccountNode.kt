/*
 * Sends the token and receipt from the input bundle to the server to restore the account, then
 * either forwards a bundle down the flow chain or reports through handler messages and the
 * optional session callback. endMessageEnabled decides which: when false the chain continues, when
 * true the handler gets an end message and the chain stops here. A RedirectDomain failure updates
 * the host and repeats the same request.
 */
package com.ralbetec.xbg.gp.core.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import navigation.AccountHelper
import app.callback2.ServiceCallback2
import app.eventbus.EventBusHelper
import app.netmonitor2.ResponseCallback
import app.keys.JsonUtils
import cache.UserCache
import com.google.gson.JsonObject
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import com.ralbetec.xbg.gp.api.GoogleBackInitApi
import events.LoginEvent
import events.UserInfoUpdateEvent
import logging.Logger2
import errors.ApiError

/**
 * 恢复内购
 *
 */
class RecoverAccountNode(
    lifecycleOwner: LifecycleOwner, callback: ServiceCallback2.SessionListener?,
    handler: Handler
) :
    LifeCyclePayNode(lifecycleOwner, callback, handler) {
    private val apiService: GoogleBackInitApi by lazy { GoogleBackInitApi() }
    /**
     * True only from the start of a redirect retry until that retry's onNext runs; while true,
     * onAfter sends no message 2.
     */
    private var recovering = false

    override fun onResult(chain: ServiceCallback2.BundleCallback, input: Bundle) {
        val token: String = input.getString("tokens", "")
        val receiptData: String = input.getString("receiptData", "")
        // Both values must be non-empty, otherwise no request is made.
        if (token.isNotEmpty() && receiptData.isNotEmpty()) {
            if (startMessageEnabled) handler.sendEmptyMessage(1)
            addSubscription(
                apiService.backInitGoogle(token, receiptData),
                object : ResponseCallback<JsonObject>() {
                    override fun onAfter() {
                        if (endMessageEnabled && !recovering) handler.sendEmptyMessage(2)
                    }

                    override fun onNext(response: ApiResponse<JsonObject>) {
                        recovering = false
                        if (response.isSuccess) {
                            onData(response)
                        } else {
                            val code = response.code
                            // If data or its domain field is missing, null is passed to
                            // updateDynamicHostSuffix.
                            if ("RedirectDomain" == code) {
                                val domain = ServiceRouterHelper.getService("XbgAppService")
                                    .queryAction("updateDynamicHostSuffix")
                                    .execute(response.data?.get("domain")?.asString)
                                if (domain.isSuccess()) {
                                    recovering = true
                                    // Reuses this callback object, so the retry's result goes
                                    // through the same onNext, onData and onError handling.
                                    addSubscription(
                                        apiService.backInitGoogle(token, receiptData),
                                        this
                                    )
                                } else onError(
                                    ApiError(
                                        response.code,
                                        response.message,
                                        "业务错误"
                                    )
                                )
                            } else {
                                // 本域名没有，尝试切换邮箱域名
                                val context =
                                    AccountHelper.AccountState.getUserBean().email?.ifEmpty { null }
                                // An empty email becomes null before the switchToEmailDomain call,
                                // and the error is reported whatever that call returns.
                                ServiceRouterHelper.getService("XbgAppService")
                                    .queryAction("switchToEmailDomain").execute(
                                        context
                                    )
                                onError(ApiError(code, response.message, "业务错误"))
                            }
                        }
                    }

                    override fun onData(baseResponse: ApiResponse<JsonObject>) {
                        // Copies the input so keys set by earlier nodes stay in the bundle handed
                        // onward.
                        val out = Bundle(input)
                        if (baseResponse.isSuccess) {
                            val user = JsonUtils.fromJson(
                                baseResponse.data.toString(),
                                UserBean::class.java
                            )
                            Logger2.withTag("i18n-pay").log("恢复内购成功(${user.email})...")
                            // The user is cached and announced before the chain or end message is
                            // decided.
                            UserCache.getInstance().setUser(user)
                            EventBusHelper.post(LoginEvent(true, showToast = false))
                            EventBusHelper.post(UserInfoUpdateEvent())
                            out.putSerializable("user", user)
                        } else handler.sendEmptyMessage(3)
                        // With endMessageEnabled the chain is not continued and message 14 goes to
                        // the handler instead; the callback receives the bundle in either case.
                        if (!endMessageEnabled) chain.onBundle(out) else handler.sendEmptyMessage(
                            14
                        )
                        callback?.onBundle(out)
                    }

                    override fun onError(obj: ApiError?) {
                        // For example, No_Account with skuID and channelID present continues the
                        // chain with the unchanged input, unless payType is PAY_GOOGLE_SUBSCRIBE
                        // and hasActiveSub is true, which fails like any other error.
                        if ("No_Account" == obj?.code && input.containsKey("skuID") && input.containsKey(
                                "channelID"
                            ) && (input.getString(
                                "payType",
                                ""
                            ) != "PAY_GOOGLE_SUBSCRIBE" || !input.getBoolean(
                                "hasActiveSub",
                                false
                            ))
                        ) {
                            // 当有订单号时，允许创建账号
                            chain.onBundle(input)
                        } else {
                            // The error travels as message 3's obj and also goes to the callback;
                            // the chain is not continued.
                            val msg = Message.obtain()
                            msg.what = 3
                            msg.obj = obj
                            handler.sendMessage(msg)
                            callback?.onFailure(obj)
                        }
                    }
                })
        } else if (endMessageEnabled) {
            val msg = Message.obtain()
            msg.what = 13
            handler.sendMessage(msg)
        } else {
            chain.onBundle(input)
        }
    }
}
