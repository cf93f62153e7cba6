package com.ralbetec.jalnoren.android.story.search.v2.activate

import com.ralbetec.jalnoren.android.story.search.v2.TagCollectResult

/**
 * The tag collection row shown above the albums.
 */
data class SearchTagCollectItem(val data: TagCollectResult)
