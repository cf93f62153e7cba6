/*
 * Pairs a card view that has no methods of its own with a presenter that plays audio from a URL
 * and stops it.
 */
package com.ralbetec.jalnoren.story.answer.questions.mvp

import android.content.Context

import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView

class QuestionCardContract {
    interface View2 : MvpView

    interface Presenter : IPresenter<View2> {
        fun play(context: Context, url: String): Boolean
        fun stopPlaying()
    }
}
