/*
 * Pairs the checkpoint screen's view with a presenter that starts an audio url, returning a
 * Boolean, and stops it.
 */
package com.ralbetec.jalnoren.story.answer.checkpoint.mvp

import android.content.Context
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

class CheckpointContract {

    interface CheckpointView : MvpView

    interface Presenter : IPresenter<CheckpointView> {
        fun playAudio(context: Context, url: String) :Boolean
        fun stopAudio()
    }

}
