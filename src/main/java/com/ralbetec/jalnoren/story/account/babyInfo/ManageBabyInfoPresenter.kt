/*
 * Saves baby profile data and uploads an avatar through the Account service, then reports progress
 * and results back to the view. saveBabyInfo picks the call by babyID: a positive ID goes to
 * submitRecord, and any other value goes to loginByCode. The saving flag is raised when a loading
 * dialog opens and cleared in the callbacks that hide it. On success, the service's current
 * babyInfo is copied into AccountManager before the view is told the commit succeeded.
 */
package com.ralbetec.jalnoren.story.account.babyInfo

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import app.account.api.AccountService2
import app.account.callback.BabyCallback
import app.account.callback.ErrorCallback
import com.ralbetec.android.account.base.bean.BabyInfo
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.helpers.AccountManager
import services.ServiceManagerImpl

class ManageBabyInfoPresenter : BasePresenter<ManageBabyInfoContract.View>(), ManageBabyInfoContract.Presenter {
    /**
     * Resolved on first use from ServiceManagerImpl under the key "Account"; if that service has
     * another type, the cast throws ClassCastException.
     */
    private val account: AccountService2 by lazy {
        ServiceManagerImpl.getInstance().getService("Account") as AccountService2
    }

    /**
     * True while a save or upload is running; it only decides whether saveBabyInfo opens a new
     * loading dialog and does not stop a second request.
     */
    var saving = false

    private fun createBabyInfo(activity: FragmentActivity, babyInfo: BabyInfo) {
        account.loginByCode(
            activity, babyInfo.birthday, babyInfo.nickName,
            babyInfo.sex, babyInfo.avatarUrl,
            object : BabyCallback {
                // For creation, completion arrives in onEmpty, so onRetry and onBabyInfo are left
                // empty.
                override fun onRetry() {}
                override fun onBabyInfo(babyInfo: BabyInfo) {}
                override fun onEmpty() {
                    view?.hideLoadingDialog()
                    saving = false
                    ToastUtils.showToast(
                        view.getContext(),
                        view.getContext().getString(R.string.account_babyinfo_update_succeed)
                    )
                    // Reads babyInfo back from the service instead of using the submitted object;
                    // if it is null, AccountManager keeps its old copy.
                    account.babyInfo?.let { babyInfo ->
                        AccountManager.instance.updateBabyInfo(babyInfo)
                    }
                    view.commitBabyInfoSucceed()
                }

                override fun onFailure(errorCode: String?, errorMessage: String?, extra: Any?) {
                    view?.hideLoadingDialog()
                    saving = false
                    ToastUtils.showToast(view.getContext(), "网络错误，请检查网络状态")
                }
            })
    }

    private fun updateBabyInfo(activity: FragmentActivity, babyInfo: BabyInfo) {
        account.submitRecord(
            activity,
            babyInfo.babyID, babyInfo.birthday, babyInfo.nickName,
            babyInfo.sex, babyInfo.avatarUrl,
            object : BabyCallback {
                override fun onBabyInfo(babyInfo: BabyInfo) {}
                // For an update, success is handled in onRetry, which mirrors the onEmpty path in
                // createBabyInfo; onEmpty and onBabyInfo do nothing.
                override fun onRetry() {
                    view?.hideLoadingDialog()
                    saving = false
                    ToastUtils.showToast(
                        view.getContext(),
                        view.getContext().getString(R.string.account_babyinfo_update_succeed)
                    )
                    account.babyInfo?.let { baby ->
                        AccountManager.instance.updateBabyInfo(baby)
                    }
                    view.commitBabyInfoSucceed()
                }

                override fun onEmpty() {}
                override fun onFailure(errorCode: String?, errorMessage: String?, extra: Any?) {
                    view?.hideLoadingDialog()
                    saving = false
                    ToastUtils.showToast(view.getContext(), "网络错误，请检查网络状态")
                }
            })
    }

    override fun saveBabyInfo(fragmentActivity: FragmentActivity, babyInfo: BabyInfo, option: String) {
        // The dialog opens only when saving is false; e.g. a repeat tap during a save skips the
        // dialog but still sends another request.
        if (!saving) {
            view.showLoadingDialog("正在保存...")
            saving = true
        }

        // A babyID of 0 or less means no stored record yet, so one is created; e.g. babyID 12 is
        // updated instead.
        if (babyInfo.babyID > 0) {
            updateBabyInfo(fragmentActivity, babyInfo)
        } else {
            createBabyInfo(fragmentActivity, babyInfo)
        }
    }

    @SuppressLint("CheckResult")
    override fun uploadAvatar(path: String) {
        // Without a view there is no context to upload with, so nothing starts and saving keeps
        // its value.
        if (view == null) {
            return
        }

        view?.showLoadingDialog("正在提交...")
        saving = true

        // A null data value ends the upload by closing the dialog and clearing saving; otherwise
        // onUploadAvatarSuccess receives the data and saving stays true here.
        account.loginByOneKey(view.getContext(), path, object : ErrorCallback {
            override fun onErrorCode(data: String?, code: Int) {
                view?.run {
                    if (data == null) {
                        hideLoadingDialog()
                        saving = false
                        return
                    }

                    onUploadAvatarSuccess(data)
                }
            }

            // On failure the dialog closes, saving is cleared and a toast is shown, but only while
            // a view is still attached.
            override fun onFailure(errorCode: String?, errorMessage: String?, extra: Any?) {
                view?.run {
                    hideLoadingDialog()
                    saving = false
                    ToastUtils.showToast(view!!.getContext(), "上传头像失败")
                }
            }
        })
    }

    companion object
}
