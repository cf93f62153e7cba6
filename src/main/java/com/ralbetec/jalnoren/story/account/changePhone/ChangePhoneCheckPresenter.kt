/*
 * Presenter for a phone-change check screen that drives four account-service requests: verifying a
 * code, requesting a code, checking a phone number, and submitting the new phone. Each public
 * method returns early when the account service is null. Otherwise it shows a loading dialog on
 * the view, issues one request with a SuccessCallback, and in the callback hides the dialog and
 * reports the outcome through a toast, a view event or a view method. The service and activity are
 * resolved lazily and then shared by all calls, and sendCount counts phone-number requests.
 */
package com.ralbetec.jalnoren.story.account.changePhone

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import app.account.callback.SuccessCallback
import dialog.ConfirmListener
import events.UserInfoUpdateEvent
import org.greenrobot.eventbus.EventBus
import navigation.AccountHelper
import services.ServiceManagerImpl

class ChangePhoneCheckPresenter : BasePresenter<ChangePhoneCheckContract.View>(),
        ChangePhoneCheckContract.Presenter {

    /**
     * Resolved on first use of `service`; if getAccount yields null, every public method stays a
     * no-op.
     */
    private val manager = lazy { ServiceManagerImpl.Services.getAccount() }
    /**
     * Passed to sendSmsCode and then incremented after each call, whatever the outcome: the first
     * call sends 1, the second 2.
     */
    private var sendCount = 1 //获取验证码次数
    /**
     * Taken from the view once, on first use of `activity`, and reused afterwards, so the view
     * must be attached by then.
     */
    private val activityLazy = lazy { view.getActivity() }


    override fun verifySmsCode(smsCode: String) {
        if (service == null) {
            return
        }
        view?.showLoadingDialog("请稍后...")
        // On success the view moves on through checkPass; on failure only a non-null message is
        // toasted.
        service.loginByPassword(activity, smsCode, object : SuccessCallback {
            override fun onFailure(type: String?, message: String?, data: Any?) {
                view?.hideLoadingDialog()
                toast(activity, message)

            }

            override fun onSuccess() {
                view?.hideLoadingDialog()
                view?.checkPass()
            }
        })
    }

    override fun submitNewPhone(oldCaptchaNo: String, phone: String, smsCode: String) {
        if (service == null) {
            return
        }
        view?.showLoadingDialog("请稍后...")
        service.registerByPhone(activity, oldCaptchaNo, phone, smsCode, object : SuccessCallback {
            override fun onFailure(type: String?, message: String?, data: Any?) {
                view.hideLoadingDialog()
                // Failure type strings pick the feedback; the else branch reports the same event
                // as "Phone_Exists" but toasts the service's message.
                when (type) {
                    "Login" -> {
                        // 帐号已在其他设备登录, 提示用户重新登录
                        AccountHelper.AccountState.refreshAccount()
                        // Reads the activity from the view again instead of the cached one;
                        // confirm opens login with an empty Bundle, and cancel does nothing.
                        StoryBaseDialog(this@ChangePhoneCheckPresenter.view.getActivity(), "取消", "确定", "您的帐号已在其他设备登录，请重新登录", object : ConfirmListener {
                            override fun cancelClick() {

                            }

                            override fun confirmClick() {
                                AccountHelper.openLoginFromActivity(Bundle())
                            }
                        }, true, true, false, false, 0.9f).show()
                    }
                    "Captcha_Failure" -> {
                        view?.reportEvent("验证码错误")
                        toast(activity, message)
                    }
                    "Phone_Exists" -> {
                        view?.reportEvent("手机号已绑定")
                        toast(activity, "该手机号已被绑定")
                    }
                    else -> {
                        view?.reportEvent("手机号已绑定")
                        toast(activity, message)
                    }
                }
            }

            override fun onSuccess() {
                view?.hideLoadingDialog()
                toast(activity, "已更换手机号")
                view?.reportEvent("绑定成功")
                // Posted before the cached user info below gets the new phone.
                EventBus.getDefault().post(UserInfoUpdateEvent())
                service?.let {
                    val userInfo = it.userInfo
                    // With no cached user info, only the event is posted.
                    if (userInfo != null) {
                        userInfo.phone = phone
                        it.updateUserInfo(userInfo)
                    }
                }
                // Result code 1 tells the calling screen that the phone changed before this screen
                // closes.
                activity.setResult(1)
                activity.finish()
            }
        })
    }

    override fun requestSmsCode() {
        if (service == null) {
            return
        }
        view?.showLoadingDialog("正在请求...")
        // Success starts the view's countdown; a failure of type "Input_Phone" also reports an
        // event.
        service.bindWechat(activity, object : SuccessCallback {
            override fun onFailure(type: String?, message: String?, data: Any?) {
                view?.hideLoadingDialog()
                toast(activity, message)
                if (type == "Input_Phone") {
                    view?.reportEvent("更换手机号-手机号错误")
                }
            }

            override fun onSuccess() {
                view?.hideLoadingDialog()
                view?.startSmsCodeTimer()
                toast(activity, "短信验证码已发送，请注意查收")
            }
        })
    }

    override fun verifyPhoneNumber(phone: String) {
        if (service == null) {
            return
        }
        view?.showLoadingDialog("正在请求...")
        // Sends the current sendCount before it is incremented below.
        service.sendSmsCode(activity, phone, sendCount, object : SuccessCallback {
            override fun onFailure(type: String?, message: String?, data: Any?) {
                view?.hideLoadingDialog()
                toast(activity, message)
                if (type == "Input_Phone") {
                    view?.reportEvent("更换手机号-手机号错误")
                }
            }

            override fun onSuccess() {
                view?.hideLoadingDialog()
                view?.startSmsCodeTimer()
                toast(activity, "短信验证码已发送，请注意查收")
            }

        })

        // Runs right after the request is issued, not in the callback, so it counts attempts
        // rather than successes.
        sendCount++
    }

    private val service get() = manager.value

    private val activity get() = activityLazy.value

    /**
     * A null message shows no toast.
     */
    private fun toast(activity: FragmentActivity, msg: String?) {
        msg?.let {
            ToastUtils.show(activity, it)
        }
    }
}
