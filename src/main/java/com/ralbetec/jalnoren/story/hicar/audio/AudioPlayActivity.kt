/*
 * Playback screen: hosts AudioPlayFragment, and its loadData hides the mini player and removes the
 * toolbar background.
 */
package com.ralbetec.jalnoren.story.hicar.audio

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity

/**
 * Describe:音频播放Activity
 */
class AudioPlayActivity : BaseHiCarFragmentActivity() {

    override fun createFragment(): Fragment = AudioPlayFragment()

    override fun loadData() {

        hideMiniPlayer()

        clearToolbarBackground()

    }
}
