/*
 * Checkpoint pager presenter with no members of its own beyond BasePresenter.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint.mvp

import com.ralbetec.jalnoren.core.mvp.BasePresenter

class CheckpointPagerPresenter : BasePresenter<CheckpointPagerFragmentContract.CheckpointPagerView>(),
    CheckpointPagerFragmentContract.Presenter {
}
