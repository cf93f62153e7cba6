/*
 * Runs email login and login-captcha requests for a screen and reports each outcome through
 * LiveData as a Kotlin Result. Both public entry points first ask DomainSuffixManager for a suffix
 * matching the email. Only a non-null suffix lets the request reach a presenter; otherwise a
 * failure with the message "DomainError" is posted. Presenter errors go through mapLoginError for
 * their message.
 */
package com.ralbetec.jalnoren.email.login

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.story.dynamichost.DomainSuffixManager
import com.ralbetec.jalnoren.email.model.EmailCaptchaPresenter
import com.ralbetec.jalnoren.email.register.EmptyCallbackAdapterExt
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import app.account.mapLoginError
import app.eventbus.EventBusHelper
import events.LoginEvent
import events.UserInfoUpdateEvent
import events.resetUser

class LoginWithEmailViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner) {
    /**
     * Created on first use and bound to the same lifecycleOwner as the view model.
     */
    private val mLoginPresenter: LoginPersonalCenterPresenter by lazy {
        LoginPersonalCenterPresenter(lifecycleOwner)
    }
    private val mSmsPresenter: EmailCaptchaPresenter by lazy {
        EmailCaptchaPresenter(lifecycleOwner)
    }

    /**
     * Success may carry a null UserBean; failures carry the mapped error message or "DomainError".
     */
    val loginResult = MutableLiveData<Result<UserBean?>>()
    /**
     * On success this carries the string EmailCaptchaPresenter passes to showQrCode, which is
     * empty.
     */
    val sendCaptchaNoResult = MutableLiveData<Result<String>>()

    /**
     * Requests type 3 with count 1, so the repository posts CaptchaCount 1 to the login-captcha
     * endpoint.
     */
    private fun sendCaptcha(email: String) {
        // 3 登录验证码
        mSmsPresenter.requestCaptcha(
            email, 3,
            1,
            object : EmptyCallbackAdapterExt() {
                // Errors reach this callback as an ApiError; mapLoginError supplies the message
                // that is posted as the failure.
                override fun showLoading(error: ApiError) {
                    mapLoginError(error) { _, errMsg ->
                        sendCaptchaNoResult.postValue(Result.failure(Exception(errMsg)))
                    }
                }

                override fun showQrCode(value: String) {
                    sendCaptchaNoResult.postValue(Result.success(value))
                }
            }
        )
    }

    private fun login(email: String, password: String, captchaCode: String) {
        mLoginPresenter.loginByEmail(
            email, password, captchaCode, object : LoginListener() {
                override fun showUserInfo(bean: UserBean?) {
                    // A null bean still counts as a login: resetUser runs on a fresh UserBean,
                    // both events are posted and success(null) is delivered.
                    if (bean == null) {
                        UserBean().resetUser()
                    }
                    EventBusHelper.post(LoginEvent(true))
                    EventBusHelper.post(UserInfoUpdateEvent())
                    loginResult.postValue(Result.success(bean))
                }

                override fun showLoading(error: ApiError) {
                    mapLoginError(error) { _, errMsg ->
                        loginResult.postValue(Result.failure(Exception(errMsg)))
                    }
                }

                override fun hideLoadingDialog() {
                    onHideLightLoading()
                }
            }
        )
    }

    fun longinWithEmail(email: String, password: String, captchaCode: String) {
        DomainSuffixManager.getInstanceLazy().getSuffixForEmail(email) {
            if (it != null) {
                login(email, password, captchaCode)
            } else {
                // The presenter is never reached on this path, so the loading indicator is hidden
                // here.
                onHideLightLoading()
                loginResult.postValue(Result.failure(Exception("DomainError")))
            }
        }
    }

    fun sendCaptchaNo(email: String) {
        DomainSuffixManager.getInstanceLazy().getSuffixForEmail(email) {
            if (it != null) {
                sendCaptcha(email)
            } else {
                sendCaptchaNoResult.postValue(Result.failure(Exception("DomainError")))
            }
        }
    }

}
