package com.ralbetec.jalnoren.android.story.picbook.book.widget

import android.view.View

/**
 * The reader that hosts a [PicBookToolsLayout]: told of the taps on the bar's controls and of the
 * bar showing and hiding, and asked whether pages are flipping by themselves. A host that does not
 * take the bar's showing, hiding or flipping state keeps the defaults: then a tap on the page
 * toggles the bar.
 */
interface ToolsCallback {
    fun isAutoFlipping(): Boolean = false

    fun stopAutoFlip() {}

    /** The bar hid itself after its countdown. */
    fun onAutoHide() {}

    fun clickBack(view: View)

    fun clickPlayControl(view: View)

    fun onFlipModeClick()

    fun onLikeClick()

    fun onDownloadClick()

    fun onFastFlipClick()

    fun onShow() {}

    /** byTap: hidden by a tap rather than by the countdown. */
    fun onHide(byTap: Boolean) {}

    /** The finger left the page seek bar. */
    fun onTouchRelease() {}
}
