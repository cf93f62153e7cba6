/*
 * Album detail screen: hosts the lazily built AlbumDetailAudioListFragment and keeps the default
 * toolbar and mini player, because loadData is empty.
 */
package com.ralbetec.jalnoren.story.hicar.album

import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity

class AlbumDetailActivity : BaseHiCarFragmentActivity() {

    private val albumDetailFragment: AlbumDetailAudioListFragment by lazy {
        AlbumDetailAudioListFragment()
    }

    override fun createFragment(): AlbumDetailAudioListFragment = albumDetailFragment

    override fun loadData() {

    }
}
