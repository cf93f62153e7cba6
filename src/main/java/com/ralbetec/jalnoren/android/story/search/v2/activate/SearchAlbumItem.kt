package com.ralbetec.jalnoren.android.story.search.v2.activate

import com.ralbetec.jalnoren.android.story.search.v2.SearchAlbumResult

/**
 * One album row of the suggestion and result lists.
 */
data class SearchAlbumItem(val data: SearchAlbumResult)
