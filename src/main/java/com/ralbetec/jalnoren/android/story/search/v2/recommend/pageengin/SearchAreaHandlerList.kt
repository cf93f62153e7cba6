/*
 * Registers the search page's area handlers, scene and audio album, each sharing the
 * areaDataParser from PageDataParser.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.pageengin

import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.PageDataParser

class SearchAreaHandlerList : PageDataParser() {
    override val parsers = listOf(
        SceneAreaHandler(areaDataParser),
        AudioAlbumAreaHandler(areaDataParser)
    )
}
