/*
 * Runs account cancellation in two steps: requestSmsCode has the account service send a code, then
 * cancelAccount submits it. Each step shows a loading dialog that its callbacks hide before
 * reporting. Because view calls are null-safe, results that arrive after the view detaches are
 * dropped.
 */
package com.ralbetec.jalnoren.story.account.release.mvp

import app.account.api.AccountService2
import app.account.callback.SuccessCallback
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import services.ServiceManagerImpl

class ReleaseAccountPresenter : BasePresenter<ReleaseAccountContract.View>(),
    ReleaseAccountContract.Presenter {

    private val service: AccountService2? by lazy { ServiceManagerImpl.Services.getAccount() }
    //发送短信的次数
    private var smsRequestCount = 1

    override fun requestSmsCode(phone: String) {
        view?.showLoadingDialog("正在请求...")
        service?.sendSmsCode(null, phone, smsRequestCount, object : SuccessCallback {
            override fun onFailure(errorCode: String?, message: String?, error: Any?) {
                view?.hideLoadingDialog()
                // A HintMessage failure also starts the timer, as success does, and then shows its
                // message.
                if (errorCode == "HintMessage") {
                    view?.startSmsCodeTimer()
                }
                view?.showToast(message ?: "未知错误")

            }

            override fun onSuccess() {
                view?.hideLoadingDialog()
                view?.showToast("短信验证码已发送，请注意查收")
                view?.startSmsCodeTimer()
            }
        })
        // Bumped when the request is issued, not on success, so successive calls pass 1, 2, 3
        // whatever their outcome.
        smsRequestCount++
    }

    override fun cancelAccount(smsCode: String) {
        view?.showLoadingDialog("正在注销...")
        service?.bindAccount(null,smsCode,object : SuccessCallback {
            override fun onFailure(errorCode: String?, message: String?, error: Any?) {
                view?.hideLoadingDialog()
                view?.showFailedView(message ?: "未知")
            }

            override fun onSuccess() {
                view?.hideLoadingDialog()
                view?.showSuccessView()

            }

        })
    }
}
