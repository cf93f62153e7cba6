/*
 * Defines the checkpoint list contract: the presenter loads one album's checkpoints by id, and the
 * view receives the header detail, the card ids and the checkpoints.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint.mvp

import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.answer.bean.Checkpoint
import com.ralbetec.jalnoren.story.answer.bean.CheckpointListDetail

class CheckpointFragmentContract {
    interface CheckpointFragmentView : MvpView {
        fun showListDetail(taskDetail: CheckpointListDetail)
        fun showCardIds(ids : ArrayList<String>)
        fun showCheckpoints(data: ArrayList<Checkpoint>)
    }

    interface Presenter : IPresenter<CheckpointFragmentView> {
        fun loadCheckpoints(albumId: Int)
    }
}
