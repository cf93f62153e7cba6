/*
 * Backs the RecommendItem interface with a mutable state holder. Each overridden getter returns
 * the matching field of state, so callers fill state and read it through the interface.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.bean.RecommendItem

open class TurnPageItem : RecommendItem {
    /**
     * Defaults are empty strings, 0 and null, so an unfilled item returns these values from its
     * getters.
     */
    class TurnPageItemState {
        var moreColumn: Int = 0
        var name: String = ""
        var refDataCode: String = ""
        var extraTitle: String = ""
        var pageId: String = ""
        var collectId: String = ""
        var pageType: String = ""
        var moduleCode: String = ""
        var audioInfo: AudioInfo? = null
        var albumInfo: AlbumInfo? = null
        var subtitle: String = ""
        var moduleName: String = ""
        var title: String = ""
    }

    /**
     * The reference never changes, but every field inside can be reassigned.
     */
    val state = TurnPageItemState()

    override fun getAudioInfo(): AudioInfo? = state.audioInfo

    override fun getAlbumInfo(): AlbumInfo? = state.albumInfo

    override fun getModuleName(): String = state.moduleName

    override fun getPageId(): String = state.pageId
    override fun getCollectId(): String = state.collectId
    override fun getMoreColumn(): Int = state.moreColumn
    override fun getName(): String = state.name
    override fun getRefDataCode(): String = state.refDataCode

}
