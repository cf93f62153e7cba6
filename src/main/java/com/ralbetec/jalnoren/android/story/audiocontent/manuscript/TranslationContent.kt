package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

/** The reference translation row of the manuscript. */
data class TranslationContent(val text: String) : ManuscriptItem()
