/*
 * Hosts the hybrid VIP page and forwards EventBus events to it through sendEventAsync under two
 * event names. These are purchase success or result, login refresh and unsubscribe, each handled
 * on the main thread. When content is ready, it starts expiry listening for a valid login and
 * reports a page view using source, album and audio ids from the launching intent.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip

import org.greenrobot.eventbus.Subscribe
import app.account.callback.UserCallback
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.vip.bean.PurchaseResult
import events.UnsubscribeEvent
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import events.LoginRefreshEvent
import app.keys.JsonUtils
import com.ralbetec.jalnoren.core.util.Logger
import navigation.AccountHelper
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import org.greenrobot.eventbus.ThreadMode
import pay.VipPurchaseResultEvent
import purchase.VipPurchaseSuccessEvent
import services.ServiceManagerImpl
import app.view.cachedProperty

class VipHybridActivity : HybridJianMuActivity() {

    companion object {
        /**
         * Event name whose payload is a JSON PurchaseResult; it is sent only for successful
         * purchases.
         */
        private const val VIP_PURCHASE_RESULT = "Story.VIP_PURCHASE_RESULT"
        /**
         * Event name with an empty payload that tells the page the subscription state changed.
         */
        private const val VIP_SUBSCRIPTION_CHANGED = "Story.VIP_SUBSCRIPTION_CHANGED"
    }

    /**
     * 购买成功的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VipPurchaseSuccessEvent) {
        Logger.d("商品购买成功")
        sendEventAsync(VIP_SUBSCRIPTION_CHANGED, "")
    }

    /**
     * 重写是否显示播放条
     */
    override fun shouldShowMiniPlayBar(): Boolean {
        return false
    }

    /**
     * Resolved on first use and treated as nullable; the unsubscribe handler checks for null
     * before use.
     */
    private val storyService by lazy { ServiceManagerImpl.Services.getAccount() }

    override fun onContentReady() {
        super.onContentReady()
        if (AccountHelper.AccountState.isLoginValid()) {
            AccountManager.instance.listenForExpiry()
        }
        VipAnalytics.reportVipPrivilegePage(sourceOfAnalysis, pageFromAlbumId, pageFromAudioId)
    }

    /**
     * 登录状态刷新后通知页面订阅状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        sendEventAsync(VIP_SUBSCRIPTION_CHANGED, "")
    }

    /*
    * 区分来源
    * */
    val sourceOfAnalysis: String by cachedProperty { activity, _ ->
        activity?.intent?.getSerializableExtra("source") as? String
            ?: "未知"
    }
    /**
     * Read as a String extra, while source and audioID use getSerializableExtra with a safe String
     * cast; a missing value gives an empty string.
     */
    val pageFromAlbumId: String by lazy {
        intent?.getStringExtra("albumID") ?: ""
    }

    val pageFromAudioId: String by cachedProperty { activity, _ ->
        activity?.intent?.getSerializableExtra("audioID") as? String ?: ""
    }


    /**
     * 购买成功时把结果通知页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VipPurchaseResultEvent) {
        // Failed results send nothing to the page.
        if (event.isSuccess) {
            val result =
                JsonUtils.toJson(PurchaseResult.createSuccess(event.goodId))
            sendEventAsync(VIP_PURCHASE_RESULT, result)
        }
    }

    /**
     * 取消订阅后刷新用户信息，并更新对应会员组的订阅状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UnsubscribeEvent) {
        // Without a logged-in account, no listener is added and the page is not notified.
        if (storyService != null && storyService.isLogin()) {
            // The update waits for the account callback, and onUserLogin does the work.
            storyService.addAccountListener(object : UserCallback {
                override fun onUserLogin(userBean: UserBean) {
                    storyService.getUserInfo().vipGroupList?.forEach {
                        // groupID is a string, so vipGroupID is converted before comparing; each
                        // matching group is set to 0, meaning not subscribed.
                        if (it.vipGroupID.toString() == event.groupID) {
                            it.isSubscribe = 0
                        }
                    }
                    // Sent after the local flags change, so the page reads the updated state.
                    sendEventAsync(VIP_SUBSCRIPTION_CHANGED, "")
                }

                // On failure the flags stay unchanged and no event is sent.
                override fun onFailure(type: String, message: String, data: Any) {
                }
            })
        }
    }

}
