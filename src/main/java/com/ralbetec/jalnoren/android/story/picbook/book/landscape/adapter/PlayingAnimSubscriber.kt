/*
 * Starts or stops the summary icon's frame animation according to the bean's isPlayingAnim flag.
 * Stopping it also replaces the background with a fresh picbook_summary_playing drawable.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicHybridBean
import com.ralbetec.jalnoren.story.picbook.R
import io.reactivex.functions.Consumer

internal class PlayingAnimSubscriber(private val view: ImageView, private val bean: PicHybridBean) : Consumer<Any> {

    override fun accept(it: Any) {
        updateAnim(it as Int)
    }

    fun updateAnim(it: Int) {
        // The view's background must be an AnimationDrawable, or this cast throws.
        val background = view.background as AnimationDrawable
        if (bean.isPlayingAnim) {
            background.start()

        } else {
            background.stop()
            view.background = null
            view.setBackgroundResource(R.drawable.picbook_summary_playing)
        }
    }
}
