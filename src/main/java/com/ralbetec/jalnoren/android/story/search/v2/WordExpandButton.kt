package com.ralbetec.jalnoren.android.story.search.v2

/**
 * The footer model under the search history words that shows the expand button.
 */
class WordExpandButton
