/*
 * Turns a JS purchase request into a native payment flow: the JSON param is parsed into a
 * PayPackageInfo, a payment dialog is opened when the top screen is a VipHybridActivity, and the
 * available pay channels are then fetched through VipViewModel. Once the channels arrive, the pay
 * page is opened with them; if they are missing, a no-channel purchase result is sent to the page
 * as an event. The JS callback is only replied to when the param cannot be parsed.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip.method

import android.app.Activity
import androidx.core.os.bundleOf
import app.keys.JsonUtils
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.vip.bean.PurchaseResult
import com.ralbetec.jalnoren.story.account.vip.payment.VipPaymentDlgActivity
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.R
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.PayPackageInfo
import com.ralbetec.jalnoren.story.hybridapp.vip.VipHybridActivity
import com.ralbetec.jalnoren.story.hybridapp.vip.mvvm.VipViewModel
import app.webframework.JsCallback
import navigation.AccountHelper
import java.lang.ref.WeakReference

/**
 * 购买商品包
 */
class InnerPayMethod(hostActivity: HybridJianMuActivity) : BusinessMethod(true) {

    /**
     * Held weakly and read again inside the async channel callback, so both the request path and
     * the reply path stop quietly once the activity is gone.
     */
    private val activityRef = WeakReference(hostActivity)
    /**
     * Created on the first call, not at construction.
     */
    private val viewModel: VipViewModel by lazy { VipViewModel(hostActivity, hostActivity) }

    override fun call(param: String?, callback: JsCallback?) {
        // A null param returns without any reply to the page.
        param ?: return
        val activity = activityRef.get() ?: return
        val payPackage = JsonUtils.fromJson(param, PayPackageInfo::class.java)
        // A param that cannot be parsed reaches the page as "error_param".
        if (payPackage == null) {
            callback?.reply("error_param", "", "")
            return
        }
        // The dialog opens before the channel request starts and does not depend on its outcome.
        openPaymentDialog(payPackage)

        // 支付方式获取
        activity.showLightLoadingView(activity.getString(R.string.ui_3c_common_loading))
        viewModel.innerPay { isSuccess, payChannelInfoList ->
            val lActivity = activityRef.get() ?: return@innerPay
            lActivity.hideLightLoadingViewImmediately()
            if (!isSuccess || payChannelInfoList == null) {
                lActivity.toastNetworkUnavailableHint()
                // Sends the page a result event carrying the package ID, so the page learns that
                // no purchase was started.
                lActivity.sendEventAsync(
                    "Story.VIP_PURCHASE_RESULT",
                    JsonUtils.toJson(PurchaseResult.createNoChannel(payPackage.packageID))
                )
            } else {
                startPurchase(lActivity, payPackage, payChannelInfoList)
            }
        }
    }

    private fun openPaymentDialog(payPackage: PayPackageInfo) {
        val topActivity = ActivityUtils.getTopActivity()
        // If the top activity is any other screen, neither the click report nor the dialog
        // happens.
        if (topActivity is VipHybridActivity) {
            VipAnalytics.reportVipPurchaseClick(
                "VIP\u6743\u76ca\u9875\u9762",
                topActivity.pageFromAlbumId,
                topActivity.pageFromAudioId,
                payPackage.packageName,
                payPackage.packagePrice
            )
            // The dialog receives the page source and the album and audio IDs read from the top
            // activity.
            VipPaymentDlgActivity.start(topActivity, bundleOf(
                "KeyPageSource" to topActivity.sourceOfAnalysis,
                "KeyPageFromAlbumId" to topActivity.pageFromAlbumId,
                "KeyPageFromAudioId" to topActivity.pageFromAudioId
            ))
        }
    }

    private fun startPurchase(
        activity: Activity,
        payPackage: PayPackageInfo,
        payChannelInfoList: List<PayChannelInfo>
    ) {
        // Only reached with a non-null channel list; the package fields are passed through as
        // parsed.
        AccountHelper.openPayPage(
            activity,
            payPackage.packageID,
            payPackage.packageName,
            payPackage.packagePrice,
            payPackage.isSubscribePackage,
            payPackage.subscribeMarket,
            payChannelInfoList,
            false,
            payPackage.appleProductID
        )
    }

    override fun getMethodName() = "innerPay"

}
