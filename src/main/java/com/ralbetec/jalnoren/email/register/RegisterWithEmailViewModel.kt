/*
 * Drives email registration for a screen. Each public call first looks up the email's domain
 * suffix and posts a "DomainError" failure if none is found; otherwise it hands the work to a
 * presenter. Captcha requests go to EmailCaptchaPresenter and registration to
 * RegisterPersonalCenterPresenter, each created on first use with the lifecycle owner. Outcomes
 * arrive through callback adapters and are posted as Result values to two LiveData fields the UI
 * observes.
 */
package com.ralbetec.jalnoren.email.register

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import com.ralbetec.android.account.personalcenter.mvp.persent.RegisterPersonalCenterPresenter
import com.ralbetec.android.story.dynamichost.DomainSuffixManager
import com.ralbetec.jalnoren.email.model.EmailCaptchaPresenter
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import app.account.mapLoginError
import app.eventbus.EventBusHelper
import events.LoginEvent
import events.UserInfoUpdateEvent

internal class RegisterWithEmailViewModel(
        ctx: Context,
        lifecycleOwner: LifecycleOwner
): BaseViewModel(ctx, lifecycleOwner) {

    private val mSmsPresenter by lazy { EmailCaptchaPresenter(lifecycleOwner) }
    private val mRegisterPresenter by lazy { RegisterPersonalCenterPresenter(lifecycleOwner) }

    /**
     * Success carries the string delivered through showQrCode, which may be null; failure wraps
     * the message from mapLoginError.
     */
    val sendCaptchaNoResult = MutableLiveData<Result<String?>>()

    /**
     * Success carries the email that was registered.
     */
    val registerResult = MutableLiveData<Result<String>>()

    private fun sendCaptcha(email: String) {
        mSmsPresenter.requestCaptcha(email, 4, 1, object : EmptyCallbackAdapterExt(){
            override fun showLoading(loginException: ApiError?) {
                // Errors arrive through showLoading, and a failure is posted only if mapLoginError
                // invokes the lambda, with just the message kept.
                mapLoginError(loginException) { _, errMsg ->
                    sendCaptchaNoResult.postValue(Result.failure(Exception(errMsg)))
                }
            }

            override fun showQrCode(qrCodeStr: String?) {
                sendCaptchaNoResult.postValue(Result.success(qrCodeStr))
            }

        })
    }

    private fun register(email: String, password: String, code: String) {
        mRegisterPresenter.register(email, password, code, object : EmptyCallbackAdapter(){
            override fun onFinish() {
                // The login and user-info events are posted before registerResult, so they are
                // already sent when observers are notified.
                EventBusHelper.post(LoginEvent(isLogin = true, showToast = false))
                EventBusHelper.post(UserInfoUpdateEvent())

                registerResult.postValue(Result.success(email))
            }

            override fun showLoading(loginException: ApiError?) {
                mapLoginError(loginException) { _, errMsg ->
                    registerResult.postValue(Result.failure(Exception(errMsg)))
                }
            }

        })
    }

    fun registerUser(email: String, pwd: String, captchaNo: String) {
        // A null suffix ends the flow here with a "DomainError" failure, so register is never
        // reached.
        DomainSuffixManager.getInstanceLazy().getSuffixForEmail(email) { domainSuffix ->
            if(domainSuffix == null) {
                registerResult.postValue(Result.failure(Exception("DomainError")))
            }else {
                register(email, pwd, captchaNo)
            }
        }
    }

    fun sendCaptchaNo(email: String) {
        // Uses the same domain check as registerUser, posting a "DomainError" failure to
        // sendCaptchaNoResult instead.
        DomainSuffixManager.getInstanceLazy().getSuffixForEmail(email) { domainSuffix ->
            if(domainSuffix == null) {
                sendCaptchaNoResult.postValue(Result.failure(Exception("DomainError")))
            }else {
                sendCaptcha(email)
            }
        }
    }
}
