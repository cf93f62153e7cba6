/*
 * Gathers account helpers into three parts. AccountState reads login and VIP-group state from
 * AccountManager's user bean, starts the account and VIP services, and wires the ShanYan
 * phone-auth service to callbacks that prefetch the phone number or just log the result. The outer
 * companion turns caller bundles into ARouter or AppRouter navigations for login, registration,
 * settings, payment, privacy and web pages. Several of these check connectivity first, and some
 * branch on ServiceConfig.isGlobalMode(). WebUrls builds fixed page addresses from UdbUrls.udbUrl.
 * AccountState's loginCallback and sourceTag are process-wide mutable fields, and release() clears
 * loginCallback.
 */
package navigation

import account.AccountFacade
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import auth.AuthConfig
import app.account.callback.PhoneCallback
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.header.AccountXXTeaHeader
import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo
import com.ralbetec.android.account.shanyan_nopage.bean.PhoneInfoBean
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.android.business2.usercenter.shanyan.ShanYanImpl
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.bean.FieldDataBean
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.jalnoren.story.account.model.UdbUrls
import com.ralbetec.jalnoren.story.account.vip.payment.VipPaymentDlgActivity
import functions.TwoArgFunction
import app.rx.scheduler.RxSchedulers
import app.keys.JsonUtils
import com.ralbetec.jalnoren.core.util.Logger
import privacy.PrivacyManager
import com.alibaba.android.arouter.launcher.ARouter
import services.ServiceManagerImpl
import app.onekey.PrivacySettings
import app.turn.TurnListener
import app.account.api.ShanYanService
import account.vip.VipManager
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * 账户工具入口：账户状态、Web 页面地址与页面跳转。
 */
class AccountHelper {

    /**
     * 账户状态：登录用户信息、会员判断、账户 SDK 与闪验初始化。
     */
    class AccountState {

        companion object {
            /**
             * Stored in the companion, so whatever this callback captures stays reachable for the
             * whole process until release() sets it back to null.
             */
            var loginCallback:
                    TwoArgFunction<DataBean<FieldDataBean>, String, TurnListener?>? = null
            /**
             * Process-wide mutable tag that starts empty; no method in this file reads or writes
             * it.
             */
            var sourceTag: String = ""

            /**
             * Reads through getUserBean(), which always returns a non-null UserBean from
             * AccountManager, so this never returns null.
             */
            fun getAccountId(): Long = getUserBean().accountID
            fun getUserBean(): UserBean = AccountManager.instance.getUserInfoOrDefault()
            fun getBabyInfo(): BabyInfo = AccountManager.instance.babyInfo

            @JvmStatic
            fun isLoggedIn(): Boolean = AccountManager.instance.isLoggedIn()
            /**
             * Plain alias of isLoggedIn(); the VIP group checks below use it as their guard.
             */
            fun isLoginValid(): Boolean = isLoggedIn()

            /**
             * 是否为会员用户
             */
            fun isVipUser(): Boolean {
                // The trial check runs first, and || short-circuits, so the group list is never
                // read while a trial is active.
                return ServiceManagerImpl.Services.isVipTrialActive() || hasNonExpiredVipGroup()
            }

            /**
             * 是否存在 2001 以外且 vipExpiry 为 0 的会员组
             */
            fun hasNonExpiredVipGroup(): Boolean {
                // Logged-out users get false before the bean is read. Example: a list with 2001
                // (expiry 0) and 3014 (expiry 0) gives true because 3014 qualifies. A list with
                // only 2001 gives false, and a null list also gives false through the elvis.
                if (!isLoginValid()) return false
                return getUserBean().vipGroupList?.any { group ->
                    group.vipGroupID != 2001 && group.vipExpiry == 0
                } ?: false
            }

            /**
             * 是否属于 3014 会员组
             */
            fun hasGroup3014(): Boolean {
                if (!isLoginValid()) return false
                // A null vipGroupList makes the whole chain null, which != null turns into false,
                // the same as when no group matches.
                return getUserBean().vipGroupList?.firstOrNull { it.vipGroupID == 3014 } != null
            }

            /**
             * 是否属于 2001 会员组
             */
            fun hasGroup2001(): Boolean {
                if (!isLoginValid()) return false
                return getUserBean().vipGroupList?.firstOrNull { it.vipGroupID == 2001 } !=
                        null
            }

            /**
             * init(isDebug) runs first in the chain, before the account and VIP registrations, and
             * the header interceptor is added only after all three.
             */
            fun initAccountSdk(context: Context, isDebug: Boolean, wechatAppId: String) {
                ServiceManagerImpl.getInstance()
                    .init(isDebug)
                    .registerAccount(AccountFacade.create())
                    .registerVip(VipManager.create())
                // the signed-in account's fields go into the business requests' headers
                BusinessNetwork.getDefault().addHeaderInjectInterceptor(AccountXXTeaHeader())
            }

            /**
             * This instance is handed to the init callback so that, once configuration reports
             * back, the same service can open the auth page for the prefetch.
             */
            fun initShanYan(appId: String) {
                val shanYan = ShanYanImpl.getInstance()
                ServiceManagerImpl.getInstance().registerShanYan(
                    ShanYanImpl.getInstance().withConfig(
                        appId,
                        PhonePrefetchCallback(shanYan)
                    )
                )

                // All four privacy switches are turned off, and only after withConfig has already
                // been called.
                PrivacySettings.getInstance().setDeviceInfoEnabled(false)
                PrivacySettings.getInstance().setNetworkInfoEnabled(false)
                PrivacySettings.getInstance().setLocationEnabled(false)
                PrivacySettings.getInstance().setAppListEnabled(false)
            }

            /**
             * Looks the service up by the name "ShanYan". The unchecked cast throws if the lookup
             * yields anything other than a ShanYanService, so a service must be registered under
             * that name first.
             */
            fun prefetchShanYanPhone() {
                val shanYan = ServiceManagerImpl.getInstance()
                    .getService("ShanYan") as ShanYanService
                shanYan.preloadAuth()
                // LogoutPrefetchCallback only logs, so the prefetched phone info is not stored
                // anywhere by this call.
                shanYan.openAuthPage(LogoutPrefetchCallback())
            }

            /**
             * Only re-syncs the baby info; notifyPaySuccess relies on this same call.
             */
            fun refreshUserInfo() {
                AccountManager.instance.syncBabyInfo()
            }

            /** 支付成功后刷新账户信息，会员状态随之更新 */
            fun notifyPaySuccess() = refreshUserInfo()

            /**
             * Delegates straight to AccountManager; logoutAccount below calls the same method.
             */
            fun refreshAccount() {
                AccountManager.instance.refreshAccount()
            }

            fun logoutAccount() {
                AccountManager.instance.refreshAccount()
            }

            /**
             * The Disposable returned by subscribe is discarded, which is what CheckResult would
             * flag, so the delayed work cannot be cancelled once scheduled.
             */
            @SuppressLint("CheckResult")
            fun prefetchPhoneAfterDelay(context: Context) {
                // Login state is checked only at call time and is not checked again when the
                // delayed body runs.
                if (!isLoggedIn()) return

                // delay without a scheduler argument emits on RxJava's computation scheduler, so
                // the body runs about 1500 ms later off the caller's thread whatever subscribeOn
                // says. The emitted value 1 is ignored.
                io.reactivex.Observable.just(1)
                    .delay(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(RxSchedulers.trampoline())
                    .subscribe {
                        val manager = AccountManager.instance
                        // Baby info is synced before the login state is reported, in that order.
                        manager.syncBabyInfo()
                        manager.reportLoginState()
                    }
            }

            /**
             * A non-empty url is returned unchanged. An empty url falls back to the baby avatar,
             * then the user avatar, and otherwise stays empty. Example: url "", baby avatar null,
             * user avatar "a.png" gives "a.png". Both beans are read even when url is non-empty.
             */
            fun resolveAvatarUrl(url: String): String {
                val baby = getBabyInfo()
                val user = getUserBean()
                return url.ifEmpty {
                    if (!baby.avatarUrl.isNullOrEmpty()) baby.avatarUrl
                    else if (!user.avatarUrl.isNullOrEmpty()) user.avatarUrl
                    else url
                }
            }

            /**
             * Same fallback order as resolveAvatarUrl: the caller's non-empty value, then the
             * baby's nickname, then the user's, else the empty input.
             */
            fun resolveNickName(nickName: String): String {
                val baby = getBabyInfo()
                val user = getUserBean()
                return nickName.ifEmpty {
                    if (!baby.nickName.isNullOrEmpty()) baby.nickName
                    else if (!user.nickName.isNullOrEmpty()) user.nickName
                    else nickName
                }
            }

            fun noop() {}

            /** 首页退出时释放：登录回调持有首页的路由，置空 */
            fun release() {
                loginCallback = null
            }

            /** 闪验初始化回调：未登录时预取号 */
            private class PhonePrefetchCallback(private val shanYan: ShanYanService) : AuthConfig {
                /**
                 * success, error and message are all ignored, so the prefetch is attempted whether
                 * or not initialization succeeded, provided nobody is logged in.
                 */
                override fun onResult(success: Boolean, error: Int, message: String?) {
                    if (AccountState.isLoginValid()) return
                    shanYan.openAuthPage(PhonePrefetchResultCallback())
                }

                /**
                 * Both outcomes are only logged; the PhoneInfoBean is dropped.
                 */
                private class PhonePrefetchResultCallback : PhoneCallback {
                    override fun onPhoneInfo(bean: PhoneInfoBean) {
                        Logger.d("initShanYan", "初始化预取号成功")
                    }

                    override fun onPhoneError(error: Int, message: String?) {
                        Logger.d("initShanYan", "初始化预取号失败", message)
                    }
                }
            }

            /**
             * Used by prefetchShanYanPhone; both outcomes are only logged.
             */
            private class LogoutPrefetchCallback : PhoneCallback {
                override fun onPhoneInfo(bean: PhoneInfoBean) {
                    Logger.d("prefetchShanYanPhoneInfo", "账号退出时预取号成功")
                }

                override fun onPhoneError(error: Int, message: String?) {
                    Logger.d("prefetchShanYanPhoneInfo", "账号退出时预取号失败", message)
                }
            }
        }
    }

    /**
     * 页面路由导航（登录、注册、VIP页、Web页面等）。
     */
    companion object {

        // -------- 登录与注册 --------

        /** 打开邮箱登录页 */
        fun openEmailLogin(bundle: Bundle = Bundle()) {
            // The default argument creates a fresh Bundle on each call, so callers that pass none
            // share no state.
            openRoute("/account/login_email", bundle)
        }

        /** 从活动页触发登录 */
        fun openLoginFromActivity(bundle: Bundle) {
            // Writes into the caller's own bundle, so the caller sees triggerAnchor set to
            // "Activity" afterwards.
            bundle.putString("triggerAnchor", "Activity")
            openEmailLogin(bundle)
        }

        /** 从支付弹窗触发登录 */
        fun openLoginFromPayment(bundle: Bundle) {
            // Same as openLoginFromActivity, but tags the trigger as "Payment".
            bundle.putString("triggerAnchor", "Payment")
            openEmailLogin(bundle)
        }

        /** 打开登录页，两个码均不为 -1 时一并传给路由 */
        fun openLoginForResult(bundle: Bundle = Bundle(), requestCode: Int = -1, resultCode: Int = -1) {
            // With the default -1 codes nothing extra is added. If only one of the two codes is
            // given, neither is passed, because openRouteForResult needs both.
            openRouteForResult("/account/login", bundle, requestCode, resultCode)
        }

        /** 打开手机号登录页 */
        fun openPhoneLogin(bundle: Bundle) {
            openRoute("/account/phone_login", bundle)
        }

        /** 打开邮箱注册页 */
        fun openRegisterEmail(bundle: Bundle = Bundle()) {
            // When offline, a toast is shown and the method returns without navigating.
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                ToastUtils.show(BaseApplication.getContext(), R.string.common_no_net)
                return
            }
            openRoute("/account/register_email", bundle)
        }

        /** 打开通过邮箱修改密码页 */
        fun openModifyPasswordByEmail(bundle: Bundle = Bundle()) {
            // Same offline guard as openRegisterEmail: a toast is shown and nothing opens.
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                ToastUtils.show(BaseApplication.getContext(), R.string.common_no_net)
                return
            }
            openRoute("/account/modify_password_by_email", bundle)
        }

        /** 以绑定手机号为目标打开手机号登录页 */
        fun openThirdPartyBinding(bundle: Bundle) {
            // All four keys are written into the caller's bundle, replacing any existing values
            // under the same names. userCode is read from the current user bean at call time.
            bundle.putString("triggerAnchor", "Activity")
            bundle.putInt("oAuthProvider", 3)
            bundle.putString("userCode", AccountState.getUserBean().userCode)
            bundle.putString(
                "target",
                "bindingPhone"
            )
            openPhoneLogin(bundle)
        }

        /** 打开账号注销页面（仅海外版） */
        fun openAccountDeletion(email: String) {
            if (ServiceConfig.isGlobalMode()) {
                val logoutUrl =
                    "https://static.example/overseas/applyLogout/index?email=${URLEncoder.encode(email, "UTF-8")}"
                BBBrowserManager.open(logoutUrl, "帐号注销")
            }
        }

        // -------- 个人设置 --------

        /** 打开活动福利领取弹窗 */
        fun openCampaignWelfareDialog(bundle: Bundle) {
            openRoute("/account/campaign_welfare_get_dialog", bundle)
        }

        /** 打开更换手机号页 */
        fun openChangePhone(bundle: Bundle) {
            openRoute("/account/change_phone", bundle)
        }

        /** 打开宝贝信息管理页面 */
        fun openBabyInfoManager(bundle: Bundle) {
            openRoute("/account/manage_baby_info", bundle)
        }

        /** 打开第三方账号绑定管理页面 */
        fun openBindManager(bundle: Bundle) {
            openRoute("/account/manage_bind", bundle)
        }

        // -------- 隐私与协议 --------

        /** 打开隐私政策 */
        fun openPrivacyPolicy() {
            val appName =
                BaseApplication.getContext().getString(R.string.app_name)
            // When online, the URL comes from getContent; when offline, the value returned by
            // getTitle for the same id is passed on as the url instead. The other policy pages
            // below follow the same pattern with their own ids.
            val url = if (NetworkUtils.isConnected(BaseApplication.getContext())) {
                PrivacyManager.getInstance().getContent(20)
            } else {
                PrivacyManager.getInstance().getTitle(20)
            }
            val title = "${appName}产品隐私政策"
            openWebPage(title, url)
        }

        /** 打开个人信息收集清单 */
        fun openPersonalInfoCollectionList() {
            val title = "个人信息收集清单"
            // Uses a fixed WebUrls address with no connectivity check, unlike the
            // PrivacyManager-backed pages.
            openWebPage(title, WebUrls.getPersonalInfoListUrl())
        }

        /** 打开个人信息共享清单 */
        fun openPersonalInfoSharingList() {
            // Same online/offline choice as openPrivacyPolicy, using PrivacyManager id 27.
            val url = if (NetworkUtils.isConnected(BaseApplication.getContext())) {
                PrivacyManager.getInstance().getContent(27)
            } else {
                PrivacyManager.getInstance().getTitle(27)
            }

            val title = "个人信息共享清单"
            openWebPage(title, url)
        }

        /** 打开第三方信息共享清单 */
        fun openThirdPartyInfoSharingList() {
            // Same online/offline choice as openPrivacyPolicy, using PrivacyManager id 28.
            val url = if (NetworkUtils.isConnected(BaseApplication.getContext())) {
                PrivacyManager.getInstance().getContent(28)
            } else {
                PrivacyManager.getInstance().getTitle(28)
            }
            val title = "第三方信息共享清单"
            openWebPage(title, url)
        }

        /** 打开用户服务协议 */
        fun openUserAgreement() {
            val appName =
                BaseApplication.getContext().getString(R.string.app_name)
            // Same online/offline choice as openPrivacyPolicy, using PrivacyManager id 1.
            val url = if (NetworkUtils.isConnected(BaseApplication.getContext())) {
                PrivacyManager.getInstance().getContent(1)
            } else {
                PrivacyManager.getInstance().getTitle(1)
            }
            val title = "${appName}用户服务协议"
            openWebPage(title, url)
        }

        // -------- VIP 与账号信息 --------

        fun isVipUser(): Boolean {
            // Returns AccountManager's select-age-page flag; it does not consult the trial or VIP
            // group checks in AccountState.isVipUser().
            return AccountManager.instance.isSelectAgePageEnabled()
        }

        /** 打开帮助中心（需联网） */
        fun openHelpCenter(bundle: Bundle) {
            if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                ToastUtils.show(BaseApplication.getContext(), R.string.common_no_net)
                return
            }
            // Sets the flag on the caller's bundle, which is then passed to the hybrid webview
            // route.
            bundle.putBoolean("hybrid_show_mini_play_bar", false)
            AppRouter.navigateToPage("/hybridapp/mini_program/webview", "helpCenter", bundle)
        }

        /** 打开VIP页面 */
        fun openVipPage(bundle: Bundle?) {
            // A null bundle is replaced by an empty one, so the router always receives a non-null
            // Bundle.
            AppRouter.navigateToPage("/hybridapp/mini_program/vip", "vipPage", bundle ?: Bundle())
        }

        fun openSubscriptionManager() {
            // Always opens with a fresh empty bundle, so no arguments can be passed to this page.
            openRoute("/account/subscriptionManager", Bundle())
        }

        /** 打开支付页面：海外版走 Google 支付页，否则打开支付弹窗 */
        fun openPayPage(
            activity: Activity,
            goodId: Long,
            packageName: String,
            price: String,
            isSubscribePackage: Boolean,
            subscribeMarket: String,
            channelList: List<PayChannelInfo>,
            isPad: Boolean,
            skuID: String
        ) {
            // The channel list is stored as a JSON string under KeyPayChannelList, so receivers
            // have to parse it back.
            val bundle = Bundle().apply {
                putLong("KeyGoodId", goodId)
                putString("KeyGoodName", packageName)
                putString("KeyGoodPrice", price)
                putBoolean("KeyCheckPad", isPad)
                putString("KeyGooglePaySku", skuID)
                putBoolean("KeyGoodIsSubscribePackage", isSubscribePackage)
                putString("KeyGoodSubscribeMarket", subscribeMarket)
                putString("KeyPayChannelList", JsonUtils.toJson(channelList))
            }
            // In global mode the pay activity is started through ARouter with this activity as the
            // context. overridePendingTransition(0, 0) then turns off the transition animation for
            // that launch. Otherwise the same bundle goes to VipPaymentDlgActivity.
            if (ServiceConfig.isGlobalMode()) {
                ARouter.getInstance()
                    .build("/googlepay/pay_activity")
                    .with(bundle)
                    .navigation(activity)
                activity.overridePendingTransition(0, 0)
            } else {
                VipPaymentDlgActivity.start(activity, bundle)
            }
        }

        // -------- Web 页面跳转 --------

        /** 打开Web页面，海外版不显示标题 */
        fun openWebPage(title: String, url: String) {
            // In global mode the title is replaced by an empty string; the url is passed unchanged
            // in both modes.
            AppRouter.openWebPage(
                if (ServiceConfig.isGlobalMode()) {
                    ""
                } else {
                    title
                }, url
            )
        }

        /** 以 Browser 形式打开Web页面 */
        fun openWebPageInApp(title: String, url: String) {
            // Unlike openWebPage, the title is passed even in global mode.
            AppRouter.openBrowserWithoutHeader(title, url)
        }

        fun openCopyright() {
            val title = "版权声明"
            openWebPage(title, WebUrls.getCopyrightUrl())
        }

        /**
         * Opens the about-us address from WebUrls under the report-contact title.
         */
        fun openReportContact() {
            val title = "举报联系方式"
            openWebPage(title, WebUrls.getAboutUsUrl())
        }

        // -------- 路由基础方法 --------

        private fun openRoute(path: String, bundle: Bundle) {
            // Passing -1 for both codes means openRouteForResult adds no code extras.
            openRouteForResult(path, bundle, -1, -1)
        }

        private fun openRouteForResult(path: String, bundle: Bundle, requestCode: Int, resultCode: Int) {
            val builder = ARouter.getInstance()
                .build(path)
                .with(bundle)
            // Both codes must differ from -1. For example, (100, -1) adds nothing, while (100, 1)
            // adds both. withInt updates the same Postcard that builder holds, so the returned
            // value can be ignored.
            if (requestCode != -1 && resultCode != -1) {
                builder.withInt("requestCode", requestCode).withInt("resultCode", resultCode)
            }
            // Called without an Activity, so the two codes travel only as int extras and the page
            // is not started for result.
            builder.navigation()
        }
    }

    /**
     * Web 页面地址，均基于 [UdbUrls.udbUrl] 拼接。
     */
    class WebUrls {
        companion object {
            /**
             * Read once when the companion is initialized, so later changes to UdbUrls.udbUrl do
             * not reach the addresses below.
             */
            private val baseUrl = UdbUrls.udbUrl
            private val productPrivacyUrl = "$baseUrl/Account/ProductPrivacy"
            private val agreementUrl = "$baseUrl/Account/AgreementInfo"
            private val copyrightUrl = "$baseUrl/Account/CopyRight"
            private val aboutUsUrl = "$baseUrl/Account/Aboutus"
            private val personalInfoListUrl = "$baseUrl/Account/PersonalInfoList"

            fun getCopyrightUrl(): String = copyrightUrl
            fun getAboutUsUrl(): String = aboutUsUrl
            fun getPersonalInfoListUrl(): String = personalInfoListUrl
        }
    }
}
