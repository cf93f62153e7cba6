/*
 * Pairs the age screen's view and presenter interfaces. The view exposes its Activity so the
 * presenter can show toasts and finish it, and the presenter accepts one BabyInfo to submit.
 */
package com.ralbetec.jalnoren.story.account.babyInfo

import android.app.Activity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.account.bean.BabyInfo

class SettingBabyAgeContract {
    interface SettingBabyAgeView : MvpView {
        fun getActivity(): Activity
    }

    interface Presenter : IPresenter<SettingBabyAgeView> {
        fun submitBabyInfo(babyInfo: BabyInfo)
    }

}
