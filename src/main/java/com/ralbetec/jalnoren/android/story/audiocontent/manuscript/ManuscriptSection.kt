/*
 * Base for sections holding five texts, each defaulting to empty; subclasses turn them into
 * display items.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

abstract class ManuscriptSection(
    val audioDes: String = "",
    val content: String = "",
    val translation: String = "",
    val summary: String = "",
    val picList: String = "",
) {
    abstract fun buildItems(): List<ManuscriptItem>
}
