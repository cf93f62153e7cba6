/*
 * Runs the SMS-code login screen: it asks the account service for a code, then logs in with the
 * phone number and that code, and reports progress through the view. Each request opens a loading
 * dialog first, and each callback closes it before it shows a toast. A successful login clears the
 * cached user and posts login events on EventBus, plus one more event chosen by triggerAnchor.
 */
package com.ralbetec.jalnoren.story.account.login.mvp

import app.account.callback.SuccessCallback
import app.account.callback.UserCallback
import com.ralbetec.android.account.base.bean.UserBean
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import events.LoginEvent
import events.LoginForPaymentEvent
import events.UserInfoUpdateEvent
import events.resetUser
import org.greenrobot.eventbus.EventBus
import player.events.LoginState
import services.ServiceManagerImpl

class LoginPresenter(private val view: LoginContract.View) : BasePresenter<LoginContract.View>(),
    LoginContract.Presenter {
    private val service by lazy {
        ServiceManagerImpl.Services.getAccount()
    }

    /**
     * Attempt number sent with each SMS request. It starts at 1 and goes up by one per call, so
     * the third request sends 3.
     */
    private var requestCount = 1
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
                // A message that contains java.net, such as raw network exception text, is swapped
                // for a generic failure text, and a null message gets the same fallback.
                val msg = message?.takeIf {
                    !(message.contains("java.net"))
                } ?: "获取失败"
                showToast(msg)
            }
        })
        // The count goes up as soon as the request is sent, not inside the callback, so failed
        // requests are counted too.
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

    override fun loginWithSmsCode(
        target: String,
        phone: String,
        smsCode: String,
        triggerAnchor: String
    ) {
        view.showLoadingDialog("正在登录...")
        val callback = object : UserCallback {
            override fun onFailure(code: String?, message: String?, t: Any?) {
                view.hideLoadingDialog()
                val msg = message?.takeIf {
                    !(message.contains("java.net"))
                } ?: "登录失败"
                showToast(msg)
            }

            override fun onUserLogin(userBean: UserBean?) {
                view.hideLoadingDialog()
                // A null user becomes a reset UserBean, so handleLoginSuccess always receives a
                // non-null value.
                handleLoginSuccess(userBean ?: UserBean().resetUser())
                EventBus.getDefault().post(UserInfoUpdateEvent())
                // Only Payment and Activity post an extra event; any other anchor adds nothing.
                when (triggerAnchor) {
                    "Payment" -> EventBus.getDefault().post(LoginForPaymentEvent())
                    "Activity" -> EventBus.getDefault().post(LoginState(true))
                }
            }

        }
        service.changePassword(null, phone, smsCode, callback)
    }

    /**
     * @desc 显示Toast消息
     * @param msg : 消息
     */
    private fun showToast(msg: String?) {
        // A null message shows no toast.
        msg?.run {
            ToastUtils.show(view.activity, msg)
        }
    }
}
