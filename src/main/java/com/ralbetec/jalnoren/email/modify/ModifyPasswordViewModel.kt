/*
 * Handles password changes and captcha sending for an email account, and reports each outcome as a
 * Result in LiveData. The public entry points modifyUser and sendCaptchaNo first look up a domain
 * suffix for the email. Only when a suffix is found do they call a presenter; otherwise they post
 * a failure whose message is DomainError. Presenter error callbacks run the ApiError through
 * mapLoginError and post failures, and success callbacks post Result.success.
 */
package com.ralbetec.jalnoren.email.modify

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.account.mapLoginError
import app.toast.ToastUtils
import errors.ApiError
import com.ralbetec.android.account.personalcenter.mvp.persent.ModifyPersonalCenterPresenter
import com.ralbetec.android.story.dynamichost.DomainSuffixManager
import com.ralbetec.jalnoren.email.model.EmailCaptchaPresenter
import com.ralbetec.jalnoren.email.register.EmptyCallbackAdapterExt
import com.ralbetec.ccc.ui.base.model.BaseViewModel

//NOTE 修改密码操作
class ModifyPasswordViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    /**
     * Each presenter is built on first use and bound to the lifecycle owner passed to the
     * constructor.
     */
    private val smsPresenter by lazy {
        EmailCaptchaPresenter(lifecycleOwner)
    }
    private val modifyPresenter by lazy {
        ModifyPersonalCenterPresenter(lifecycleOwner)
    }
    /**
     * postValue is used throughout, so these can be set from presenter or lookup callbacks on any
     * thread.
     */
    val sendCaptchaNoResult = MutableLiveData<Result<String>>()
    val modifyResult = MutableLiveData<Result<String>>()


    private fun modifyPassword(email: String, pwd: String, captchaNo: String) {
        modifyPresenter.modifyPassword(email, pwd, captchaNo,
            object : ModifyPasswordListenerAdapter() {
                override fun showToast(s: String?) {
                    if (s == null) {
                        return
                    }
                    ToastUtils.show(s)
                }

                // This callback receives the ApiError, and the message that mapLoginError produces
                // is posted to modifyResult as a failure.
                override fun showLoading(error: ApiError) {
                    mapLoginError(error) { _, errMsg ->
                        modifyResult.postValue(Result.failure(Exception(errMsg)))
                    }
                }

                override fun onSaveSuccess() {
                    // On success the result carries the email that was passed in, not a value from
                    // the server.
                    modifyResult.postValue(Result.success(email))
                }

                override fun hideLoadingDialog() {
                    onHideLightLoading()
                }
            })
    }

    private fun sendCaptcha(email: String) {
        smsPresenter.requestCaptcha(email, 1, 1,
            object : EmptyCallbackAdapterExt() {
                override fun showLoading(error: ApiError) {
                    mapLoginError(error) { _, errMsg ->
                        sendCaptchaNoResult.postValue(Result.failure(Exception(errMsg)))
                    }
                }

                // The string delivered here is what observers of sendCaptchaNoResult receive on
                // success.
                override fun showQrCode(s: String) {
                    sendCaptchaNoResult.postValue(Result.success(s))
                }
            })
    }

    fun modifyUser(email: String, pwd: String, captchaNo: String) {
        // Only whether the suffix is null matters; its value is not used.
        DomainSuffixManager.getInstanceLazy().getSuffixForEmail(email) { suffix ->
            if (suffix != null) {
                modifyPassword(email, pwd, captchaNo)
            } else {
                modifyResult.postValue(Result.failure(Exception("DomainError")))
            }
        }
    }

    fun sendCaptchaNo(email: String) {
        DomainSuffixManager.getInstanceLazy().getSuffixForEmail(email) { suffix ->
            if (suffix != null) {
                sendCaptcha(email)
            } else {
                sendCaptchaNoResult.postValue(Result.failure(Exception("DomainError")))
            }
        }
    }

}
