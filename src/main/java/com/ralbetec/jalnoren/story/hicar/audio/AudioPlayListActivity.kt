/*
 * Playlist screen: hosts AudioPlaylistFragment, and its loadData sets a fixed toolbar title and
 * hides the mini player.
 */
package com.ralbetec.jalnoren.story.hicar.audio

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity

/**
 * Describe:播放列表Activity
 */
class AudioPlayListActivity : BaseHiCarFragmentActivity() {

    override fun createFragment(): Fragment = AudioPlaylistFragment()

    override fun loadData() {
        setToolbarTitle("播放列表")
        hideMiniPlayer()

    }
}
