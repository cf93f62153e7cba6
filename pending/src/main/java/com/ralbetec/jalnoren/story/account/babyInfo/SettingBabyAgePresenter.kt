/*
 * Sends the chosen age through BabyInfoRepository and reports the result on the view. A loading
 * dialog is shown first and hidden in onComplete. On success, UserManager stores the returned user
 * info, or the submitted BabyInfo when the response has none. A BabyInfoUpdateEvent(true) is then
 * passed to EventBus, the age step is marked saved, and the activity finishes.
 */
package com.ralbetec.jalnoren.story.account.babyInfo

import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.core.network.NetworkError
import com.ralbetec.jalnoren.story.account.bean.BabyInfo
import com.ralbetec.jalnoren.story.account.bean.BabyInfoUpdateEvent
import com.ralbetec.jalnoren.story.account.bean.ResBabyInfo
import com.ralbetec.jalnoren.story.account.repository.BabyInfoRepository
import com.ralbetec.jalnoren.story.account.manager.UserManager
import com.ralbetec.jalnoren.story.account.http.BaseResponse
import com.ralbetec.jalnoren.story.account.http.ResponseCallback
import org.greenrobot.eventbus.EventBus

class SettingBabyAgePresenter : BasePresenter<SettingBabyAgeContract.SettingBabyAgeView>(), SettingBabyAgeContract.Presenter {
    override fun submitBabyInfo(babyInfo: BabyInfo) {
        view.showLoadingDialog("正在提交...")

        subscribe(BabyInfoRepository.getInstance().updateBabyInfo(babyInfo), object : ResponseCallback<ResBabyInfo>() {
            override fun onComplete() {
                view.hideLoadingDialog()
            }

            override fun onSuccess(baseResponse: BaseResponse<ResBabyInfo>) {
                ToastUtils.showText(view.getActivity(), "修改成功")
                UserManager.getInstance().setBabyInfo(baseResponse.data?.userInfo ?: babyInfo)
                EventBus.a().d(BabyInfoUpdateEvent(true))
                UserManager.getInstance().onAgeSettingSaved()
                view.getActivity().finish()
            }

            // On failure only a toast is shown, so the page stays open for another submit.
            override fun onError(error: NetworkError?) {
                ToastUtils.showText(view.getActivity(), "修改失败，请重新提交")
            }

        })
    }
}
