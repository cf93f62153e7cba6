/*
 * Boots the hybrid game SDK. init registers converter factories on ApiClient, initializes
 * SdkConfig, picks a server environment from the developer settings, and configures BBGame with a
 * ServiceCallback, a web view factory and a native invoke listener; it then starts asset
 * extraction and logs the outcome. The ServiceCallback built in createServiceCallback is the SDK's
 * route back into the app. It forwards logging to Logger2, reports login state from Services and
 * AccountHelper, sends "TJ" analytics events to AnalyticsTracker, and turns purchase requests into
 * VIP prompts or VIP page navigation.
 */
package com.ralbetec.jalnoren.story.hybridapp

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.zenvario.ZenvaRioManager
import app.config.SdkConfig
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import app.webframework.HostLogger
import app.webview2.NativeDWebViewFactory
import navigation.AccountHelper
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.game.BBGame
import com.ralbetec.android.game.ServiceCallback
import com.ralbetec.android.game.adapter.account.AccountServiceReceive
import com.ralbetec.android.game.adapter.account.IAccountServiceSendV2
import com.ralbetec.android.game.adapter.account.LoginStateBean
import com.ralbetec.android.game.adapter.analysis.IAnalaysisService
import com.ralbetec.android.game.adapter.network.converter.FrameworkScalarsConverterFactory
import com.ralbetec.android.game.adapter.network.converter.IndependentConverterFactory
import com.ralbetec.android.game.adapter.payment.IPaymentServiceSend
import com.ralbetec.android.game.adapter.payment.PaymentServiceReceive
import com.ralbetec.android.game.bean.SimpleGameBean
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.hybridapp.NavDispatcherImpl
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import com.ralbetec.jalnoren.jianmu.network.converter.JianMuConverterFactory
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager
import logging.Logger2
import org.json.JSONObject
import services.ServiceManagerImpl.Services

object SdkInitializer {

    /**
     * Builds a new ServiceCallback on each call. Each regist call hands the SDK one host-side
     * implementation, chained on the builder before build().
     */
    private fun createServiceCallback(): ServiceCallback {
        return ServiceCallback.Builder().create()
            .registLogger(object : HostLogger {
                // Each log level maps to the Logger2 method of the same level, using the SDK's tag
                // as the Logger2 tag.
                override fun logDebug(tag: String, msg: String) {
                    Logger2.withTag(tag).debug(msg)
                }

                override fun logError(tag: String, msg: String) {
                    Logger2.withTag(tag).error(msg)
                }

                override fun logException(
                    tag: String,
                    msg: String,
                    throwable: Throwable
                ) {
                    Logger2.withTag(tag).error(msg, throwable)
                }

                override fun logWarn(tag: String, msg: String) {
                    Logger2.withTag(tag).warn(msg)
                }
            }).registIAccountServiceSend(object : IAccountServiceSendV2 {
                override fun setLoginState(receive: AccountServiceReceive) {
                    // Logged-in users get a full result: the account ID as a string, a display
                    // name, avatar, sex, a VIP flag, and an AccountHeaderBean of login and VIP
                    // signatures and times. The display name is the email in global mode and the
                    // nickname otherwise.
                    if (Services.isLoggedIn()) {
                        val userBean = Services.getUserBean()
                        val isVip = AccountHelper.AccountState.isVipUser()
                        receive.sendResult(
                            true,
                            userBean.accountID.toString(),
                            if (ServiceConfig.isGlobalMode()) userBean.email else userBean.nickName,
                            userBean.avatarUrl,
                            userBean.sex,
                            false,
                            isVip,
                            LoginStateBean.AccountHeaderBean(
                                userBean.loginCode,
                                userBean.loginStamp,
                                userBean.loginSignature,
                                userBean.accountIDSignature,
                                userBean.syncSignature,
                                userBean.vipSignature,
                                userBean.vipRightsID,
                                userBean.vipType,
                                userBean.vipStartTime,
                                userBean.vipEndTime
                            )
                        )
                    } else {
                        // Logged-out state is reported with only the false flag.
                        receive.sendResult(false)
                    }
                }

                override fun setLoginPage(
                    hostActivityName: String,
                    receive: AccountServiceReceive
                ) {
                    // Starts the login flow through AccountHelper; this method itself sends
                    // nothing to receive.
                    AccountHelper.openLoginForResult()
                }
            })
            .registIAnalaysisService(object : IAnalaysisService {
                override fun eventAnalyse(
                    analyType: String?,
                    eventId: String,
                    flowAnaly: String?,
                    durEventIds: List<String>?,
                    params: Map<String, Any>?
                ) {
                    // Only events typed "TJ" are forwarded, with params passed on to
                    // AnalyticsTracker.trackEvent, which turns every value into a string; other
                    // types are dropped.
                    if ("TJ" == analyType) {
                        AnalyticsTracker.trackEvent(eventId, params)
                    }
                }

                override fun pageChangeAnalyse(analyType: String?, pageName: String?) {
                }
            })
            .registIPaymentServiceSend(object : IPaymentServiceSend {
                override fun showHostPurchasePage(
                    purchaseJson: String?,
                    callBackResourceID: String?,
                    receive: PaymentServiceReceive?,
                    bean: SimpleGameBean?
                ) {
                }

                override fun showPurchasePage(
                    purchaseJson: String?,
                    callBackResourceID: String?,
                    receive: PaymentServiceReceive?,
                    bean: SimpleGameBean?
                ) {
                    // These defaults stand when purchaseJson is null or fails to parse: no dialog,
                    // albumID "0" and source null. That leads to the VIP-page branch below with an
                    // empty bundle.
                    var source: String? = null
                    var albumIDS = ""
                    var albumID = "0"
                    var showDialog = false
                    purchaseJson?.let {
                        try {
                            val json = JSONObject(it)
                            source = json.optString("source", "")
                            // Only type "dialog" takes the dialog path. The payload becomes the
                            // album ID only when it is all digits, so payload "123" gives "123"
                            // while "12a" keeps "0".
                            if ("dialog" == json.optString("type")) {
                                showDialog = true
                                albumIDS = json.optString("payload", "0")
                                if (TextUtils.isDigitsOnly(albumIDS)) {
                                    albumID = albumIDS
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (showDialog) {
                        // Without a top activity or its content view, the request is dropped
                        // silently.
                        val activity = ActivityUtils.getTopActivity() ?: return
                        val rootView = activity.findViewById<View>(android.R.id.content) ?: return
                        // Posting to the root view runs the prompt on the UI thread after the
                        // current work, and isActivityAvailableWith on the view's context wraps
                        // the block.
                        rootView.post {
                            rootView.context?.isActivityAvailableWith {
                                // The lambda passed to showPromptOrFallback opens the VIP popup on
                                // the top activity for the parsed album, with fixed reason labels
                                // and speed "0".
                                ClaimVipPromptDialog.showPromptOrFallback(2) {
                                    val showReason = "音频专辑详情页"
                                    val speed = "0"
                                    val reason = "下载专辑"
                                    VipPopupManager.getInstance()
                                        .showForClick(activity, showReason, albumID, speed, reason)
                                }
                            }
                        }
                    } else {
                        ClaimVipPromptDialog.showPromptOrFallback(2) {
                            val bundle = Bundle()
                            // Only source "album_download" sets the VIP analytics reason and a
                            // source extra; any other source navigates to the VIP page with an
                            // empty bundle.
                            if ("album_download" == source) {
                                VipAnalytics.reason = "下载专辑"
                                bundle.putString("source", "付费音频无法下载提示栏")
                            }
                            AppRouter.navigateToVip(bundle)
                        }
                    }
                }
            })
            .build()
    }

    fun init(tag: String, isDebug: Boolean) {
        // Converter factories are added to the shared ApiClient in this order, before the SDK is
        // configured.
        ApiClient.getInstance()
            .addConverterFactory(IndependentConverterFactory.create())
            .addConverterFactory(FrameworkScalarsConverterFactory.create())
            .addConverterFactory(JianMuConverterFactory.create())

        SdkConfig.init(ZenvaRioManager.getInstance())

        val bean = BBDeveloper.getInstance().developerBean
        // Developer setting "HostInnerDev" selects "development" and "HostOuterTest" selects
        // "staging". Any other value, or a missing developer bean, selects "prod".
        val appDomainUrl = if (bean != null) {
            when (bean.appDomainUrl) {
                "HostInnerDev" -> "development"
                "HostOuterTest" -> "staging"
                else -> "prod"
            }
        } else {
            "prod"
        }

        // The SDK receives the debug flag, the server type chosen above, a freshly built
        // ServiceCallback, NavDispatcherImpl for native invokes, portrait as the default
        // orientation, and filterCloseAudioService(true).
        BBGame.getInstance()
            .isDebug(isDebug)
            .setServerType(appDomainUrl)
            .setWebViewFactory(NativeDWebViewFactory())
            .setServiceCallbackListener(createServiceCallback())
            .setNativeInvokeListener(NavDispatcherImpl())
            .setDefaultOrientation("portrait")
            .filterCloseAudioService(true)

        // Extraction starts last, after BBGame is configured. Its callback only logs success or
        // failure under the caller's tag.
        HybridAssetExtractTask { success -> logInitResult(tag, success) }.execute()
    }

    private fun logInitResult(tag: String, success: Boolean) {
        if (success) {
            Log.d(tag, "混合应用解压成功")
        } else {
            Log.e(tag, "混合应用解压失败")
        }
    }
}
