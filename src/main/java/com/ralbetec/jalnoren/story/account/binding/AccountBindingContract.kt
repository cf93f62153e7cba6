/*
 * MVP contracts for account screens. BindingView receives a third-party bind result and bind info.
 * View and Presenter pair an account page: the presenter loads the user and bindings, renames the
 * user and uploads an avatar, and pushes results back through updateUserInfo and
 * updateThirdXBindInfo.
 */
package com.ralbetec.jalnoren.story.account.binding

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.umeng.socialize.bean.SHARE_MEDIA

class AccountBindingContract {

    interface BindingView : MvpView {

        val activity: Activity

        fun onBindResult(oAuthProvider: String, oAuthSuccess: Boolean)

        fun onBindInfo(info: Map<String, String>)
    }

    /**
     * The account page: it shows the user and the third-party bindings that the presenter loads.
     */
    interface View : MvpView {
        fun getActivity(): FragmentActivity

        fun updateUserInfo(userBean: UserBean)

        fun updateThirdXBindInfo(infos: Map<String, String>)
    }

    interface Presenter : IPresenter<View> {

        fun loadAccountInfo()

        fun loadThirdPartyBinding()

        fun changeNickName(nickName: String)

        fun uploadAvatar(path: String)
    }
}
