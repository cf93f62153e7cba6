/*
 * Callback reporting that an LrcView was scrolled, with the position and its time in milliseconds.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

import com.ralbetec.jalnoren.android.story.audiocontent.lrc.widget.LrcView

interface LrcViewListener {

    fun onLrcScrolled(view: LrcView, position: Float, timeMs: Float)
}
