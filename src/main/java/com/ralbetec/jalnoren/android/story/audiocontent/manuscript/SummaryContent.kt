package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

/** The summary row of the manuscript. */
data class SummaryContent(val text: String) : ManuscriptItem()
