/*
 * Drives the account binding screen: each action calls the account service, and its callback
 * updates the shared user bean from AccountHelper.AccountState, then refreshes the view, shows a
 * toast or opens a dialog. The view may be detached by the time a callback runs, so view calls go
 * through safe calls or null checks. Error text reaches the user only through showToast, which
 * drops null messages.
 */
package com.ralbetec.jalnoren.story.account.binding

import navigation.AccountHelper
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import app.account.api.AccountService2
import app.account.callback.ErrorCallback
import app.account.callback.MapCallback
import app.account.callback.SuccessCallback
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import dialog.ConfirmListener
import events.UserInfoUpdateEvent
import org.greenrobot.eventbus.EventBus
import services.ServiceManagerImpl

class AccountBindingPresenter : BasePresenter<AccountBindingContract.View>(),
    AccountBindingContract.Presenter {
    /**
     * The account service is looked up on first use, not when the presenter is built.
     */
    private val serviceLazy =
        lazy { ServiceManagerImpl.Services.getAccount() }

    private val service: AccountService2
        get() = serviceLazy.value

    /**
     * Runs without a callback, so the dialog shown here is hidden again before returning; the user
     * info is only pushed when the login is valid.
     */
    override fun loadAccountInfo() {
        view?.showLoadingDialog("正在加载...")
        val account = AccountHelper.AccountState
        if (account.isLoginValid()) {
            AccountManager.instance.listenForExpiry()
            account.refreshUserInfo()
            view?.updateUserInfo(account.getUserBean())
        }
        view?.hideLoadingDialog()
    }

    override fun loadThirdPartyBinding() {
        // A null result map becomes an empty HashMap, so the view always gets a non-null map.
        service.loginWithWechat(null, object : MapCallback {
            override fun onMapResult(map: MutableMap<String, String>?) {
                view?.hideLoadingDialog()
                view?.updateThirdXBindInfo(map ?: HashMap())
            }

            override fun onFailure(code: String?, message: String?, data: Any?) {
                view?.hideLoadingDialog()
                // "Login" means the session was taken over elsewhere: ask the user to log in again
                if (code == "Login") {
                    // The account state is refreshed before the dialog; the dialog is skipped if
                    // the view has no activity.
                    AccountHelper.AccountState.refreshAccount()
                    view?.getActivity()?.let {
                        StoryBaseDialog(
                            it,
                            "取消",
                            "确定",
                            "您的帐号已在其他设备登录，请重新登录",
                            object : ConfirmListener {
                                override fun cancelClick() {

                                }

                                override fun confirmClick() {
                                    // Confirming opens the VIP page with a null argument;
                                    // cancelling does nothing.
                                    AccountHelper.openVipPage(null)
                                }
                            }, true, true, false, false, 0.9f
                        ).show()
                    }
                } else {
                    showToast(message)
                }
            }
        })
    }

    override fun changeNickName(nickName: String) {
        view?.showLoadingDialog("正在提交...")
        service.checkAccount(null, nickName, object : SuccessCallback {
            // The local bean takes the submitted nickname and status 1 without refetching; unlike
            // the avatar path, no UserInfoUpdateEvent is posted.
            override fun onSuccess() {
                showToast("修改成功")
                val userBean = AccountHelper.AccountState.getUserBean()
                userBean.nickName = nickName
                userBean.nickNameStatus = 1
                view?.updateUserInfo(userBean)
                view?.hideLoadingDialog()

            }

            override fun onFailure(code: String?, message: String?, data: Any?) {
                view?.hideLoadingDialog()
                // A null message falls back to a generic failure text; code "1001" or a message
                // containing "SocketTimeout" both become the network warning.
                var msg: String = message ?: "修改失败，请重新提交"
                if (code == "1001") {
                    msg = "网络不给力，请检查网络状态"
                } else if (msg.contains(
                        "SocketTimeout"
                    )
                ) {
                    msg = "网络不给力，请检查网络状态"
                }
                showToast(msg)
            }
        })
    }

    override fun uploadAvatar(path: String) {
        // With no view attached, no upload is started and no dialog is shown.
        if (view == null) {
            return
        }
        view?.showLoadingDialog("正在上传头像...")
        service.loginByThird(view.getActivity(), path, object : ErrorCallback {
            override fun onErrorCode(url: String?, status: Int) {
                // The bean is updated and the event posted before the view check, so listeners
                // learn the new avatar even if this screen has gone.
                val userBean = AccountHelper.AccountState.getUserBean()
                userBean.setAvatarUrl(url)
                userBean.setAvatarStatus(status)
                EventBus.getDefault().post(UserInfoUpdateEvent())
                if (view == null) {
                    return
                }
                showToast("修改成功")
                view?.updateUserInfo(userBean)
                view?.hideLoadingDialog()
            }

            override fun onFailure(code: String?, message: String?, data: Any?) {
                if (view == null) {
                    return
                }
                view?.hideLoadingDialog()
                showToast(message ?: "修改失败，请重新提交")
            }
        })
    }

    /**
     * Null messages are dropped, so a failure with a null message shows nothing to the user.
     */
    private fun showToast(message: String?) {
        if (message == null) {
            return
        }
        ToastUtils.show(view?.getActivity(), message)
    }
}
