/*
 * Reads login, user and baby state from the account service, stores the account id and the
 * select-age-page flag, and reacts to service failures. One AccountService2 is shared by every
 * method through the single instance. A "Login" failure calls refreshAccount and then shows a
 * re-login dialog whose confirm button opens the login page. A "RedirectDomain" failure updates
 * the host suffix and then registers a new login listener. Results reach the UI as EventBus
 * events, not as return values.
 */
package com.ralbetec.jalnoren.story.account.helpers

import app.account.api.AccountService2
import android.os.Bundle
import android.text.TextUtils
import app.account.callback.SuccessCallback
import app.account.callback.UserCallback
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import dialog.ConfirmListener
import events.BabyInfoEvent
import events.LoginEvent
import events.LoginRefreshEvent
import events.UserInfoUpdateEvent
import events.resetUser
import navigation.AccountHelper
import org.json.JSONObject
import services.ServiceManagerImpl
import app.keys.CacheStore

/**
 * The constructor is private, so the companion's instance is the only AccountManager.
 */
class AccountManager private constructor() {
    /**
     * Resolved on first use, whichever method touches the service first.
     */
    private val accountService: AccountService2 by lazy {
        val accountService =
            ServiceManagerImpl.getInstance().getService("Account") as AccountService2
        accountService
    }
    /**
     * setSelectAgePageEnabled writes this field to the prefs. isSelectAgePageEnabled reads the
     * prefs instead, so callers see the stored value, which defaults to true.
     */
    private var selectAgePageEnabled = true

    fun getAccountId(): Long {
        // Returns 0 when no id has been saved, or after clearUserCache has written 0.
        return CacheStore(BaseApplication.getContext()).getLong("SP_ACCOUNT_ID_KEY", 0)
    }

    fun reportLoginState() {
        // When logged in, registers the failure handler and reports the current user to analytics.
        // Otherwise it reports zero ids and an empty signature.
        if (isLoggedIn()) {
            val accountService = accountService
            // Despite its name, removeAccountListener sends the auto-login request (AccountFacade);
            // its failures carry the "Login" and "RedirectDomain" codes handled below.
            accountService.removeAccountListener(object : UserCallback {
                override fun onUserLogin(userBean: UserBean?) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(LoginRefreshEvent())
                }

                override fun onFailure(str: String?, str2: String?, obj: Any?) {
                    // A null code cannot match any branch, so it is ignored.
                    if (str == null) {
                        return
                    }
                    // The hash only picks a branch. Each branch still compares the exact string,
                    // so a code with a colliding hash falls through to return.
                    when (str.hashCode()) {
                        67232232, 73596745 -> {
                            if ("Login" == str) {
                                onLoginExpired(message = str2)
                                return
                            }
                            return
                        }

                        1818374112 -> {
                            if ("RedirectDomain" == str) {
                                onRedirectDomain(obj)
                                return
                            }
                            return
                        }

                        else -> return
                    }
                }
            })
            // This runs right after the callback is registered and does not wait for it, so the
            // report uses the user info cached now, or the reset default bean.
            val userInfoOrDefault = getUserInfoOrDefault()
            SharjahAssistHelper.loginAction(
                userInfoOrDefault.accountID,
                userInfoOrDefault.loginSignature,
                userInfoOrDefault.vipType,
                userInfoOrDefault.vipStartTime,
                userInfoOrDefault.vipEndTime
            )
            return
        }
        SharjahAssistHelper.loginAction(0, "", 0, 0, 0)
    }

    /**
     * Forgets the account id saved for the previous user; the next saveAccountId stores the one
     * who has just signed in.
     */
    fun clearUserCache() {
        CacheStore(BaseApplication.getContext()).putLong("SP_ACCOUNT_ID_KEY", 0)
    }

    fun saveAccountId() {
        // With no cached user info, this stores the account id of a reset default UserBean.
        CacheStore(BaseApplication.getContext()).putLong(
            "SP_ACCOUNT_ID_KEY",
            getUserInfoOrDefault().getAccountID()
        )
    }

    fun setSelectAgePageEnabled(z: Boolean) {
        selectAgePageEnabled = z
        AccountPrefs.instance.put("key_open_select_age_page_enable", selectAgePageEnabled)
    }

    /**
     * The event is built without the passed BabyInfo. resetLoginState calls this with an empty
     * BabyInfo after logout.
     */
    fun updateBabyInfo(babyInfo: BabyInfo) {
        org.greenrobot.eventbus.EventBus.getDefault().post(BabyInfoEvent())
    }

    private fun listenForLogin() {
        val accountService = accountService
        // Reacts only to the "Login" code. onRedirectDomain calls this after the host suffix has
        // been updated.
        accountService.removeAccountListener(object : UserCallback {
            override fun onUserLogin(userBean: UserBean?) {
            }

            override fun onFailure(str: String?, str2: String?, obj: Any?) {
                if ("Login" == str) {
                    onLoginExpired(message = str2)
                }
            }
        })
    }

    /**
     * Never null: falls back to a new BabyInfo when the service returns none.
     */
    val babyInfo: BabyInfo
        get() = accountService.getBabyInfo() ?: BabyInfo()

    fun syncBabyInfo() {
        val accountService = accountService
        // Only onBabyInfo is overridden, and a null BabyInfo posts nothing.
        accountService.refreshToken(null, object : AccountListenerAdapter() {
            override fun onBabyInfo(babyInfo: BabyInfo?) {
                if (babyInfo != null) {
                    updateBabyInfo(babyInfo)
                }
            }
        })
    }

    /**
     * Never null: falls back to a fresh UserBean passed through resetUser.
     */
    fun getUserInfoOrDefault(): UserBean {
        return accountService.getUserInfo() ?: UserBean().resetUser()
    }

    fun isLoggedIn(): Boolean {
        return accountService.isLogin()
    }

    fun isSelectAgePageEnabled(): Boolean {
        return AccountPrefs.instance
            .getBoolean("key_open_select_age_page_enable", true)
    }

    fun refreshAccount() {
        // Both success and failure end in resetLoginState, so the local session is cleared
        // whatever the service answers.
        accountService.verifyIdentity(object : SuccessCallback {
            override fun onFailure(str: String?, str2: String?, obj: Any?) {
                resetLoginState()
            }

            override fun onSuccess() {
                resetLoginState()
            }
        })
    }

    fun listenForExpiry() {
        accountService.addAccountListener(object : UserCallback {
            override fun onFailure(str: String?, str2: String?, obj: Any?) {
                // The first test is implied by the second, so only "Login" triggers this. For
                // example, "Error" and "RedirectDomain" are ignored here.
                if ("Error" != str && "Login" == str) {
                    refreshAccount()
                    StoryBaseDialog(
                        BaseApplication.currentActivity(),
                        "取消",
                        "重新登录",
                        "帐号已过期，请重新登录！",
                        ReloginDialogCallback(),
                        true,
                        true,
                        false,
                        false,
                        0.9f
                    ).show()
                }
            }

            override fun onUserLogin(userBean: UserBean?) {
                org.greenrobot.eventbus.EventBus.getDefault().post(LoginRefreshEvent())
                org.greenrobot.eventbus.EventBus.getDefault().post(UserInfoUpdateEvent())
            }
        })
    }

    /**
     * User info is set to null before either event is posted. The baby event is posted first, then
     * LoginEvent(false).
     */
    private fun resetLoginState() {
        accountService.updateUserInfo(null)
        updateBabyInfo(BabyInfo())
        org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent(false))
    }

    private fun onLoginExpired(message: String?) {
        // The session is reset before the dialog shows, so the user stays logged out even after
        // choosing cancel.
        refreshAccount()
        var str = message
        // A null or empty message falls back to the default expiry text.
        if (TextUtils.isEmpty(message)) {
            str = "帐号已过期，请重新登录！"
        }
        StoryBaseDialog(
            BaseApplication.currentActivity(),
            "取消",
            "重新登录",
            str,
            ExpiredDialogCallback(),
            true,
            true,
            false,
            false,
            0.9f
        ).show()
    }

    private fun onRedirectDomain(obj: Any?) {
        try {
            // obj must be a JSON string. A non-String obj or malformed JSON throws and is caught
            // below. A missing "domain" key passes an empty string to the action.
            val domain = JSONObject(obj as String).optString("domain")
            if (ServiceRouterHelper.getService("XbgAppService")
                    .queryAction("updateDynamicHostSuffix")
                    .execute(domain)
                    .isSuccess()
            ) {
                // A new listener is registered only after the host update succeeds.
                listenForLogin()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancel does nothing. Confirm opens the login page with the expiry-dialog trigger anchor, the
     * same as ReloginDialogCallback.
     */
    class ExpiredDialogCallback : ConfirmListener {
        override fun cancelClick() {
        }

        override fun confirmClick() {
            val bundle = Bundle()
            bundle.putString("triggerAnchor", "帐号登录过期对话框")
            AccountHelper.openLoginForResult(bundle)
        }
    }

    class ReloginDialogCallback : ConfirmListener {
        override fun cancelClick() {
        }

        override fun confirmClick() {
            val bundle = Bundle()
            bundle.putString("triggerAnchor", "帐号登录过期对话框")
            AccountHelper.openLoginForResult(bundle)
        }
    }

    companion object {
        /**
         * Created eagerly with the companion. The account service is still looked up only on first
         * use.
         */
        val instance: AccountManager = AccountManager()
    }
}
