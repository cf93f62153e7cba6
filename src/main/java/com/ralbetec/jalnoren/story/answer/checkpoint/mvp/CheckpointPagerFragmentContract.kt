/*
 * Empty contract for the checkpoint pager: its view and presenter add nothing to MvpView or
 * IPresenter.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint.mvp

import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

class CheckpointPagerFragmentContract {

    interface CheckpointPagerView : MvpView

    interface Presenter : IPresenter<CheckpointPagerView>

}
