/*
 * List row that wraps an AudioRefPageAreaData together with a page title. Clicks are handled by an
 * AudioRefClickCommand built lazily from the delegate, not from this wrapper, so click behavior
 * matches the wrapped item.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.AudioRefClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand

/**
 * 音频列表项 item
 */
data class AudioListPageAreaData(val delegate: AudioRefPageAreaData,
                                 var pageTitle: String) :
        BasePageAreaData() {

    private val mClickCommand by lazy {
        AudioRefClickCommand(delegate)
    }
    override val clickCommand: ClickCommand
        get() = mClickCommand
}
