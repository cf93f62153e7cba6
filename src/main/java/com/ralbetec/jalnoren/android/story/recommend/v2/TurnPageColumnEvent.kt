package com.ralbetec.jalnoren.android.story.recommend.v2

/** 翻页时的栏目事件。 */
data class TurnPageColumnEvent(val columnID: String, val ageTaValue: Int)
