package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

/** The audio description row of the manuscript. */
data class AudioDesItem(val text: String) : ManuscriptItem()
