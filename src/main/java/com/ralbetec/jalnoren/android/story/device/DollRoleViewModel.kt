/*
 * Provides the doll page parser and wraps DollRoleModel to fetch the user's bound roles and to
 * unbind one role, reporting each unbind result through observerUnbindLiveData and a toast.
 */
package com.ralbetec.jalnoren.android.story.device

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.toast.ToastUtils
import navigation.AccountHelper
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceDollRoleAreaData
import com.ralbetec.ccc.nfc.doll.DollRoleModel
import com.ralbetec.ccc.nfc.doll.SimpleDollRoleInfo
import evvebex.DollRoleParsers

class DollRoleViewModel(ctx: Context, lifecycle: LifecycleOwner) : BasePageViewModel(ctx, lifecycle) {

    /**
     * Receives true or false after each unbind attempt. postValue lets the model callback post
     * from any thread.
     */
    val observerUnbindLiveData = MutableLiveData<Boolean>()

    private val dollRoleModel = DollRoleModel(lifecycle)

    override val pageDataParser = DollRoleParsers()

    fun getUserDollRoleList(block: (List<SimpleDollRoleInfo>?) -> Unit) {
        // A logged-out user gets null without any request, which DollRoleFragment reads as no
        // bound dolls.
        if (!AccountHelper.AccountState.isLoggedIn()) {
            block(null)
            return
        }
        dollRoleModel.fetchRoleList(block)
    }

    fun unbindDollRole(model: DeviceDollRoleAreaData) {
        onShowLightLoading("正在解绑..")
        dollRoleModel.unbindRole(model.dollIPID, model.dollRoleCode) { success ->
            onHideLightLoading()
            // Only a success marks the model as unbound and flags it for update. A failure leaves
            // it unchanged.
            if (success) {
                model.isBind = false
                model.isNeedUpdate = true
            }
            observerUnbindLiveData.postValue(success)
            ToastUtils.showShortToast(if (success) "解绑成功" else "解绑失败，请检查网络后重试")
        }
    }
}
