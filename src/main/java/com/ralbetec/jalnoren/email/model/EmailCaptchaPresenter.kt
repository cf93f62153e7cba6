/*
 * Validates an email, picks the repository call for the requested captcha type, subscribes to it
 * and reports to a QrCodeView. Validation and type errors return before any request is made.
 * Otherwise showLoading runs first. The observer then calls showQrCode with an empty string on a
 * successful response, showError on error and finishRequest afterwards.
 */
package com.ralbetec.jalnoren.email.model

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import account.view.QrCodeView
import errors.ApiError
import com.ralbetec.android.account.personalcenter.mvp.persent.SmsCodePersonalCenterPresenter
import com.ralbetec.jalnoren.network.ApiResponse
import io.reactivex.Observable
import network.response.BaseResponseObserver
import validation.isValidEmail

/**
 * 邮箱验证码获取
 */
class EmailCaptchaPresenter(lifecycleOwner: LifecycleOwner) : SmsCodePersonalCenterPresenter(lifecycleOwner) {
    private val captchaApi by lazy {
        EmailCaptchaRepository()
    }

    // 请求验证码
    private fun subscribeCaptcha(observable: Observable<*>, callback: QrCodeView?) {
        showLoading(callback)
        addSubscription(
            observable,
            object : BaseResponseObserver<ApiResponse<*>>() {
                override fun onData(t: ApiResponse<ApiResponse<*>>) {
                    // A response whose isSuccess is false calls neither showQrCode nor showError
                    // here.
                    if (t.isSuccess()) {
                        callback?.showQrCode("")
                    }

                }

                override fun onAfter() {
                    this@EmailCaptchaPresenter.finishRequest(callback)
                }

                override fun onError(err: ApiError) {
                    this@EmailCaptchaPresenter.showError(err, callback)
                }
            }
        )
    }

    /**
     * 请求验证码
     *
     * @param type 验证码类型，1 忘记密码，3 登录，4 注册
     */
    fun requestCaptcha(email: String?, type: Int, loginCaptchaNum: Int, callback: QrCodeView?) {
        // An invalid email is reported through callback.onResult, not showError, with code 3003.
        if (!email.isValidEmail()) { //简单进行前端校验
            callback?.onResult(ApiError("3003", "请检查邮箱是否正常", ""))
            return
        }

        if (TextUtils.isEmpty(email)) {
            showError(ApiError("3001", "参数不能为空，请检查", ""), callback)
            return
        }

        // Any other type, such as 2, yields null and is reported below as a 3001 error.
        val observable: Observable<ApiResponse<Any>>? = when (type) {
            1 -> captchaApi.sendForgetPasswordCaptcha(email)
            4 -> captchaApi.sendRegisterCaptcha(email)
            3 -> captchaApi.sendLoginCaptcha(email, loginCaptchaNum)
            else -> null
        }

        if (observable == null) {
            showError(ApiError("3001", "参数不能为空，请检查", ""), callback)
            return
        }

        subscribeCaptcha(observable, callback)
    }

}
