/*
 * Runs three login routes (QR code, phone plus SMS code, and third-party tokens) through the
 * account service, posting each outcome as a Result to its own LiveData for the UI. The QR route
 * posts the code, then queries the login result for that code's id and starts a countdown that
 * posts a TimeoutException when it runs out. Each successful route calls saveUserInfo to post
 * LoginEvent, then processTriggerAnchor to post a follow-up event chosen by the anchor string. The
 * countdown is cancelled in onCleared.
 */
package com.ralbetec.jalnoren.story.account.login

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.account.callback.QrCallback
import app.account.callback.SuccessCallback
import app.account.callback.UserCallback
import com.ralbetec.android.account.base.bean.LoginQRCodeBean
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.account.bean.ThirdXLoginReq
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import com.ralbetec.jalnoren.story.account.helpers.AccountPrefs
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import environment.EnvironmentConfig
import app.eventbus.EventBusHelper
import events.LoginEvent
import events.LoginForPaymentEvent
import events.UserInfoUpdateEvent
import events.resetUser
import org.greenrobot.eventbus.EventBus
import player.events.LoginState
import services.ServiceManagerImpl.Services
import java.util.concurrent.TimeoutException

class LoginClientViewModel(
    context: Context,
    lifecycle: LifecycleOwner
) : BaseViewModel(context, lifecycle) {

    companion object {
        const val MINI_PROGRAM_LOGIN_PATH = "pages/user-login/index/index"
        const val MINI_PROGRAM_SERVICE_ID = 11
        /**
         * Computed once per process on first access: environment 1 gives 2, 2 gives 1, 3 gives 0,
         * and any other value falls back to 2.
         */
        private val wxEnv: Int by lazy {
            when (EnvironmentConfig.getEnvironment()) {
                1 -> 2
                2 -> 1
                3 -> 0
                else -> 2
            }
        }

        private val isDebugMini: String by lazy {
            if (EnvironmentConfig.getEnvironment() == 1) "1" else "0"
        }
    }

    val qrcodeLiveData = MutableLiveData<Result<String>>()
    val queryLoginResultLiveData = MutableLiveData<Result<String>>()
    /**
     * In developer mode this is 1000*60*1 = 60000 ms, otherwise 600000 ms. It must stay declared
     * above countDown, because initializers run in order and the timer reads it when constructed.
     */
    val scanQrTimeLimit = 1000L * 60 * (if (isDebug()) 1 else 10)
    /**
     * Ticks every second, but only onFinish acts. It is started only by getLoginQrcode after a QR
     * code arrives.
     */
    private val countDown = object : CountDownTimer(
        scanQrTimeLimit,
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            qrcodeLiveData.postValue(
                Result.failure(TimeoutException())
            )
            VipAnalytics.reportLoginFailed("", "小程序授权超时")
        }
    }
    val reqSmsResultLiveData = MutableLiveData<Result<String>>()
    /**
     * The first SMS request sends 1, and sendSmsCode raises the count after every call, whatever
     * the outcome.
     */
    private var reqSendTimes: Int = 1
    val reqLoginResultLiveData = MutableLiveData<Result<String>>()
    val loginByThirdXLiveData = MutableLiveData<Result<String>>()
    val toBindUserLiveData = MutableLiveData<Result<ThirdXLoginReq>>()

    private val accountService by lazy {
        Services.getAccount()
    }

    /**
     * Reached only from the third-party failure path with error code "Register". A null or empty
     * userCode is posted as a failure instead of a bind request.
     */
    private fun guideToBindUser(req: ThirdXLoginReq) {
        if (!TextUtils.isEmpty(req.userCode)) {
            toBindUserLiveData.postValue(Result.success(req))
        } else {
            toBindUserLiveData.postValue(Result.failure(Exception("userCode不能为空，请切换微信后重试")))
        }
    }

    /**
     * Sends the third-party tokens through updateUserProfile. Success runs the shared post-login
     * steps; a "Register" error code diverts to guideToBindUser, and any other error posts
     * errorMessage as a failure.
     */
    private fun loginByThirdXAutoRegister(req: ThirdXLoginReq, triggerAnchor: String) {
        onShowLightLoading("")
        accountService.updateUserProfile(
            null,
            req.userCode,
            req.refreshToken,
            req.accessToken,
            req.expiresIn,
            object : UserCallback {
                override fun onUserLogin(userBean: UserBean?) {
                    onHideLightLoading()
                    loginByThirdXLiveData.postValue(Result.success(""))
                    // 更新loginMethod，第三方登录方式loginMethod值为3
                    AccountPrefs.instance.put("loginMethod", "3")
                    saveUserInfo()
                    processTriggerAnchor(triggerAnchor)
                    VipAnalytics.reportLoginSuccess("")
                }

                override fun onFailure(
                    errorCode: String?,
                    errorMessage: String?,
                    errorExt: Any?
                ) {
                    onHideLightLoading()
                    if (errorCode == "Register") {
                        guideToBindUser(req)
                    } else {
                        loginByThirdXLiveData.postValue(
                            Result.failure(
                                Exception(
                                    errorMessage
                                )
                            )
                        )
                        VipAnalytics.reportLoginFailed("", "")
                    }
                }
            })
    }

    /**
     * 处理登录触发来源
     */
    private fun processTriggerAnchor(triggerAnchor: String) {
        // 支付触发登录
        if (triggerAnchor == "Payment") {
            // The two checks are independent, and any other anchor value posts nothing here.
            EventBusHelper.post(LoginForPaymentEvent())
        }
        // 活动触发登录
        if (triggerAnchor == "Activity") {
            EventBusHelper.post(LoginState(true))
        }
    }

    /**
     * Shared by all three success paths. The LoginEvent it posts is what LoginClientActivity
     * receives in order to finish itself.
     */
    private fun saveUserInfo() {
        AccountManager.instance.syncBabyInfo()
        // 发送登录通知
        EventBus.getDefault().post(
            LoginEvent(
                isLogin = true
            )
        )
    }

    /**
     * A null bean or a cancel posts a plain failure and starts neither the result query nor the
     * timer. On success the code string is posted first, then the login result for bean.id is
     * queried and the countdown begins.
     */
    fun getLoginQrcode(triggerAnchor: String) {
        accountService.requestPayment(
            mLifecycleOwner,
            MINI_PROGRAM_LOGIN_PATH,
            MINI_PROGRAM_SERVICE_ID,
            wxEnv,
            isDebugMini,
            "",
            object : QrCallback {
                override fun onQrCode(bean: LoginQRCodeBean?) {
                    if (bean == null) {
                        qrcodeLiveData.postValue(Result.failure(Exception()))
                        return
                    }
                    qrcodeLiveData.postValue(Result.success(bean.qrCode))
                    asyncLoginResult(bean.id, triggerAnchor)
                    countDown.start()
                }

                override fun onCancel() {
                    qrcodeLiveData.postValue(Result.failure(Exception()))
                }
            })
    }

    /**
     * Logs in with phone and SMS code through changePassword. On success it posts to
     * reqLoginResultLiveData, then runs saveUserInfo, UserInfoUpdateEvent, the anchor events and
     * analytics, in that order.
     */
    fun loginWithPhoneAndSmsCode(phone: String, smsCode: String, triggerAnchor: String) {
        onShowLightLoading("")
        accountService.changePassword(
            null,
            phone,
            smsCode,
            object : UserCallback {
                override fun onUserLogin(userBean: UserBean?) {
                    onHideLightLoading()
                    // A null userBean still counts as success; resetUser is applied to a new
                    // UserBean before the result is posted.
                    if (userBean == null) {
                        UserBean().resetUser()
                    }
                    reqLoginResultLiveData.postValue(Result.success(""))
                    saveUserInfo()
                    EventBus.getDefault().post(
                        UserInfoUpdateEvent()
                    )
                    processTriggerAnchor(triggerAnchor)
                    VipAnalytics.reportLoginSuccess("")
                }

                override fun onFailure(
                    errorCode: String?,
                    errorMessage: String?,
                    errorExt: Any?
                ) {
                    onHideLightLoading()
                    var errMsg = errorMessage
                    // Messages containing java.net are blanked, so for example
                    // "java.net.UnknownHostException: ..." reaches the observer as an Exception
                    // with an empty message.
                    if (errMsg?.contains("java.net") == true) {
                        errMsg = null
                    }
                    reqLoginResultLiveData.postValue(Result.failure(Exception(errMsg ?: "")))
                    VipAnalytics.reportLoginFailed(
                        "",
                        if (errorCode == "Input_Phone") "" else ""
                    )
                }

            }
        )
    }

    override fun onCleared() {
        // Stops the pending timeout so it cannot post to qrcodeLiveData after the ViewModel is
        // cleared.
        countDown.cancel()
        super.onCleared()
    }

    /**
     * Builds a ThirdXLoginReq from a provider result map. For each token it tries the camelCase
     * key first and falls back to the snake_case key when that value is null or empty; for
     * expiresIn the first key tried is "expiration".
     */
    fun postLoginThirdXRequest(data: Map<String?, String?>, triggerAnchor: String) {
        val req = ThirdXLoginReq()
        req.userCode = data["uid"]
        req.oAuthProvider = 3
        // access_token
        var accessToken = data["accessToken"]
        if (accessToken.isNullOrEmpty()) {
            accessToken = data["access_token"]
        }
        // refresh_token
        var refreshToken = data["refreshToken"]
        if (refreshToken.isNullOrEmpty()) {
            refreshToken = data["refresh_token"]
        }
        // expires_in expiresIn
        var expiresIn = data["expiration"]
        if (expiresIn.isNullOrEmpty()) {
            expiresIn = data["expires_in"]
        }
        req.accessToken = accessToken
        req.refreshToken = refreshToken
        // A missing expiry becomes 0, while a value that is not a whole number makes toLong throw
        // before any request is sent.
        req.expiresIn =
            (expiresIn?.toLong() ?: 0L)
        // Always asks for auto-registration. The bind flow is entered only when the service
        // answers with the "Register" error code.
        req.autoRegister = 1
        loginByThirdXAutoRegister(req, triggerAnchor)
    }

    /**
     * The current reqSendTimes is passed when the call starts and is incremented right after it,
     * not in a callback, so two quick requests send 1 and then 2.
     */
    fun sendSmsCode(activity: FragmentActivity, phone: String) {
        onShowLightLoading("")
        accountService.sendSmsCode(
            activity,
            phone,
            reqSendTimes,
            object : SuccessCallback {
                override fun onSuccess() {
                    onHideLightLoading()
                    reqSmsResultLiveData.postValue(Result.success(""))
                }

                override fun onFailure(
                    errorCode: String?,
                    errorMessage: String?,
                    errorExt: Any?
                ) {
                    onHideLightLoading()
                    var errMsg = errorMessage
                    if (errMsg?.contains("java.net") == true) {
                        errMsg = null
                    }
                    reqSmsResultLiveData.postValue(Result.failure(Exception(errMsg ?: "")))
                }

            })
        reqSendTimes++
    }

    /**
     * Asks the service for the user tied to the QR code id, scoped to mLifecycleOwner. Success
     * runs the shared post-login steps without any loading indicator, and failure posts an
     * Exception with no message.
     */
    private fun asyncLoginResult(id: String, triggerAnchor: String) {
        accountService.requestUserInfo(mLifecycleOwner, id, object : UserCallback {
            override fun onUserLogin(userBean: UserBean?) {
                queryLoginResultLiveData.postValue(Result.success(""))
                saveUserInfo()
                processTriggerAnchor(triggerAnchor)
                VipAnalytics.reportLoginSuccess("")
            }

            override fun onFailure(errorCode: String?, errorMessage: String?, errorExt: Any?) {
                queryLoginResultLiveData.postValue(Result.failure(Exception()))
            }

        })
    }

    private fun isDebug() = EnvironmentConfig.isDeveloperMode()
}
