/*
 * Runs two repository requests through the base presenter's subscribe and turns each outcome into
 * a view call. loadWelfare fetches the activity's welfare for the dialog, and receiveWelfare
 * claims all of it. A repeat-award failure also passes the activity id to the popup singleton's
 * addAlreadyGotId.
 */
package com.ralbetec.jalnoren.story.account.campaign.mvp

import app.campaign.welfare.ActivityWelfareRepository
import app.download.task.DownloadTask
import app.network.NetworkResponseData
import app.network.NetworkResultSubscriber
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.account.campaign.CampaignWelfarePopup

/**
 * 活动福利
 */
class CampaignWelfareGetPresenter : BasePresenter<CampaignWelfareContract.View>(),
    CampaignWelfareContract.Presenter {

    override fun loadWelfare(activityId: String) {

        subscribe(ActivityWelfareRepository.getInstance().fetchActivityData(activityId),
            object : NetworkResultSubscriber<CampaignWelfareRsp>() {
                override fun onFailure(err: DownloadTask) {
                    // With no network the screen closes without an error; otherwise the error is
                    // shown first and the screen then closes with true.
                    if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                        view.directlyFinish()
                        return
                    }

                    view.showErr(err)
                    view.directlyFinish(true)

                }

                override fun onSuccess(baseResponse: NetworkResponseData<CampaignWelfareRsp>) {
                    // The response data may be null, and the view's nullable parameter accepts it
                    // as is.
                    view.showCampaignWelfareDlgView(baseResponse.data)
                }

                override fun onAfter() {}

            })
    }


    override fun receiveWelfare(activityId: String) {
        // onAfter is empty, so each result branch must hide this loading dialog itself.
        view.showLoadingDialog("正在加载...")

        subscribe(ActivityWelfareRepository.getInstance().receiveAllWelfare(activityId),
            object : NetworkResultSubscriber<Any>() {
                override fun onSuccess(baseResponse: NetworkResponseData<Any>) {
                    view.hideLoadingDialog()
                    view.showCampaignWelfareReceiveSuccessView()

                }

                override fun onFailure(err: DownloadTask) {
                    view.hideLoadingDialog()

                    // The constant sits on the left, so a null error code fails the match instead
                    // of throwing.
                    if ("Error_Activity_RepeatAward" == err.code) {
                        CampaignWelfarePopup.getInstance().addAlreadyGotId(activityId)

                        view.showError(err.message,true)
                    } else {

                        // Every other error code shows the fail view with the server's message.
                        view.showCampaignWelfareReceiveFailView(err.message)
                    }
                }

                override fun onAfter() {}

            })
    }
}
