/*
 * Declares the two sides of the campaign welfare screen. The presenter loads or claims a
 * campaign's welfare by activity id. It reports back only through these view calls, which show the
 * welfare dialog, a claim success or failure, an error prompt, or close the screen.
 */
package com.ralbetec.jalnoren.story.account.campaign.mvp

import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter

/**
 * 活动福利 mvp
 */
interface CampaignWelfareContract {
    interface View : BaseView {
        /**
         * 展示 福利弹窗
         */
        fun showCampaignWelfareDlgView(rsp: CampaignWelfareRsp?)

        /**
         * 展示 领取成功
         */
        fun showCampaignWelfareReceiveSuccessView()

        /**
         * 展示 领取失败
         */
        fun showCampaignWelfareReceiveFailView(errorMsg: String)

        /**
         * 直接关闭
         */
        fun directlyFinish(isDlgInvisible: Boolean = false)

        /**
         * 显示弹窗提示
         */
        fun showError(message: String?, isDlgInvisible: Boolean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 加载 福利
         */
        fun loadWelfare(activityId: String)

        /**
         * 领取 福利
         */
        fun receiveWelfare(activityId: String)
    }


}
