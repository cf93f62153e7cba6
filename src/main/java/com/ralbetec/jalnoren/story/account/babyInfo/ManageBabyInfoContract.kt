package com.ralbetec.jalnoren.story.account.babyInfo

import android.content.Context
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.account.bean.BabyInfo

/**
 * 宝宝个人资料管理
 */
class ManageBabyInfoContract {
    interface ManageView : MvpView {
        /**
         * 显示提示信息
         */
        fun showMessage(s: String)

        /**
         * 上下文
         */
        fun getContext(): Context
    }

    /**
     * Saving takes the whole baby record plus an image path. Deleting needs only the id.
     */
    interface Presenter : IPresenter<ManageView> {
        /**
         * 保存
         */
        fun saveBabyInfo(babyInfo: BabyInfo, imagePath: String)

        /**
         * 删除
         */
        fun deleteBabyInfo(id: String)

    }
}
