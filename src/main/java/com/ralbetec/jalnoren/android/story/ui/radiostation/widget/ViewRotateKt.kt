/*
 * Animates a view's absolute rotation to 180 degrees or back to 0, timed with XPopup's animation
 * duration, so repeated flips stay at 180.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.view.View
import com.lxj.xpopup.XPopup

/**
 * 文件描述：旋转
 */

fun View.rotateReset() {
    this.animate().rotation(0F).setDuration(XPopup.getAnimationDuration()).start()
}

fun View.rotateFlip() {
    this.animate().rotation(180F).setDuration(XPopup.getAnimationDuration()).start()
}
