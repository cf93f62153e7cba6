package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

/** A picture row of the manuscript; url is the first entry of the picture list. */
data class PicContent(val url: String) : ManuscriptItem()
