package com.ralbetec.jalnoren.android.story.search.v2.activate

import com.ralbetec.jalnoren.android.story.search.v2.SearchWord

/**
 * One suggested word while the user types.
 */
data class SearchSuggestWordItem(val data: SearchWord)
