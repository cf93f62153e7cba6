package com.ralbetec.jalnoren.story.account.babyInfo

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.android.account.base.bean.BabyInfo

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
     * The page that the presenter drives: it refreshes the shown record, closes on a saved one and
     * saves again with the uploaded avatar's URL.
     */
    interface View : MvpView {
        fun getContext(): FragmentActivity

        fun updateBabyInfo()

        fun commitBabyInfoSucceed()

        fun onUploadAvatarSuccess(avatarUrl: String)
    }

    /**
     * Saving takes the whole baby record plus an option; an avatar picked on the device is uploaded first.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 保存
         */
        fun saveBabyInfo(fragmentActivity: FragmentActivity, babyInfo: BabyInfo, option: String)

        /**
         * 上传头像
         */
        fun uploadAvatar(path: String)

    }
}
