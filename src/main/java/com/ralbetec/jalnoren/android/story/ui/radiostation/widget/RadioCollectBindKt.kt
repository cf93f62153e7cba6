/*
 * Binds one radio-collect item, taking its cover animation, tab background and title from the
 * holder's RadioCollect model; a holder without that model is left unchanged. A checked item plays
 * its cover once when showSelectAnimate is true. In every other case the cover is played, paused
 * and rewound to frame 0, so it shows a still first frame.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioCollect
import com.ralbetec.jalnoren.android.story.ui.radiostation.applyTabBackground
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView

fun BindingAdapter.BindingViewHolder.bindSelectState(showSelectAnimate: Boolean) {
    val radio = getModelOrNull<RadioCollect>() ?: return
    val select = radio.isChecked
    val imageView = findView<FlexPagImageView>(R.id.cover_radio_station)
    // A new path is set only when the cover's loaded model differs, and the same play-or-rewind
    // choice then runs once loading completes.
    if (imageView.getLoadModel() == radio.coverImgUrl()) {
        if (select && showSelectAnimate) {
            imageView.play(1)
        } else {
            imageView.play(1)
            imageView.pause()
            imageView.setCurrentFrame(0)
        }
    } else {
        imageView.setPath(radio.coverImgUrl()) {
            if (select && showSelectAnimate) {
                imageView.play(1)
            } else {
                imageView.play(1)
                imageView.pause()
                imageView.setCurrentFrame(0)
            }
        }
    }
    radio.applyTabBackground(findView(R.id.radio_tab_select_bg), select)
    findView<TextView>(R.id.tv_radio_name).text = radio.showTitle()
}
