/*
 * Handles phone login with an SMS code, and also requests that code. When an OAuth provider is
 * given, the login binds the phone to that third-party account. Both requests open a loading
 * dialog that their callbacks close, and failures are shown as toasts. A successful login clears
 * the user cache and posts login events on EventBus, plus one more event chosen by triggerAnchor.
 */
package com.ralbetec.jalnoren.story.account.login.mvp

import app.account.callback.SuccessCallback
import app.account.callback.UserCallback
import com.ralbetec.android.account.base.bean.UserBean
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.account.bean.LoginReq
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import events.LoginEvent
import events.LoginForPaymentEvent
import events.UserInfoUpdateEvent
import events.resetUser
import org.greenrobot.eventbus.EventBus
import player.events.LoginState
import services.ServiceManagerImpl

class PhoneLoginPresenter : BasePresenter<PhoneLoginContract.View>(), PhoneLoginContract.Presenter {
    private val service by lazy {
        ServiceManagerImpl.Services.getAccount()
    }
    /**
     * Read from the view the first time it is used, then cached.
     */
    private val activity by lazy {
        view.getActivity()
    }

    /**
     * Sent as the attempt number: the first request passes 1 and the second passes 2.
     */
    private var requestCount = 1

    override fun loginWithPhone(
        target: String,
        phone: String,
        smsCode: String,
        oAuthProvider: String,
        userCode: String,
        triggerAnchor: String
    ) {
        // With an empty oAuthProvider the request holds only the phone and the code; otherwise it
        // also carries the provider and userCode.
        val loginReq = if (oAuthProvider.isEmpty()) {
            LoginReq(phone = phone, captchaNo = smsCode)
        } else {
            LoginReq(
                phone = phone,
                captchaNo = smsCode,
                oAuthProvider = oAuthProvider,
                userCode = userCode
            )
        }
        view.showLoadingDialog("正在登录...")
        val callback = object : UserCallback {
            override fun onFailure(
                code: String?,
                message: String?,
                t: Any?
            ) {
                view.hideLoadingDialog()
                // A text that contains java.net, or a null message, falls back to the generic
                // login failure text.
                val msg = message?.takeIf {
                    !(message.contains("java.net"))
                } ?: "登录失败"
                showToast(msg)
            }

            override fun onUserLogin(userBean: UserBean?) {
                view.hideLoadingDialog()
                // A null user becomes a reset UserBean. The login events then go out, plus
                // LoginForPaymentEvent for Payment or LoginState(true) for Activity.
                handleLoginSuccess(userBean ?: UserBean().resetUser())
                EventBus.getDefault().post(UserInfoUpdateEvent())
                when (triggerAnchor) {
                    "Payment" -> EventBus.getDefault().post(LoginForPaymentEvent())
                    "Activity" -> EventBus.getDefault().post(LoginState(true))
                }
            }

        }
        // An empty oAuthProvider means a plain phone login. Any other value binds the phone to
        // that provider's account with userCode. Both paths share the same callback.
        if (oAuthProvider.isEmpty()) {
            service.changePassword(null, phone, smsCode, callback)
        } else {
            service.bindPhone(
                null,
                phone,
                smsCode,
                oAuthProvider,
                userCode,
                callback
            )
        }
    }

    override fun requestSmsCode(phone: String) {
        view.showLoadingDialog("正在请求...")
        service.sendSmsCode(null, phone, requestCount, object : SuccessCallback {
            override fun onSuccess() {
                view.hideLoadingDialog()
                showToast("短信验证码已发送，请注意查收")
                view.startSmsCodeTimer()
            }

            override fun onFailure(code: String?, message: String?, t: Any?) {
                view.hideLoadingDialog()
                val msg = message?.takeIf {
                    !(message.contains("java.net"))
                } ?: "获取失败"
                showToast(msg)
            }
        })
        // The count goes up right after the request is sent, so it rises even when the request
        // later fails.
        requestCount++
    }

    /**
     * 处理登录成功
     */
    fun handleLoginSuccess(userBean: UserBean) {
        showToast("登录成功")
        //清除用户缓存
        AccountManager.instance.clearUserCache()
        //发送登录成功事件
        EventBus.getDefault().post(LoginEvent(true))
    }

    /**
     * @desc 显示Toast消息
     * @param msg : 消息
     */
    private fun showToast(msg: String?) {
        // A null message is dropped without a toast.
        msg?.run {
            ToastUtils.show(view.getActivity(), msg)
        }
    }


}
