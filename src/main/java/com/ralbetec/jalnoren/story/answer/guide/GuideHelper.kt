package com.ralbetec.jalnoren.story.answer.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.base.guide.Component
import com.ralbetec.jalnoren.story.answer.R

/** The pointer shown under the first checkpoint by the checkpoint page's guide. */
class GuideHelper : Component {
    private var steps = 0

    override fun getView(inflater: LayoutInflater): View =
        ImageView(inflater.context).apply { setImageResource(R.drawable.answer_guide_pointer) }

    fun onNext() {
        steps++
    }

    fun onPrevious() {
        if (steps > 0) steps--
    }
}
