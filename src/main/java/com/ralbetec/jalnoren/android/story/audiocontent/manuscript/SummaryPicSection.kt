/*
 * Builds one picture item from the first &-separated picList entry when picList is not blank. Only
 * when picList is blank does it list the audio description, then the summary, each if not blank.
 * hasContent ignores picList.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

class SummaryPicSection(
    audioDes: String,
    summary: String,
    picList: String
) : ManuscriptSection(audioDes = audioDes, summary = summary, picList = picList) {

    override fun buildItems(): List<ManuscriptItem> = buildList {
        if (picList.isNotBlank()) {
            add(PicContent(picList.split("&")[0]))
        }
        if (isNotEmpty()) return@buildList
        if (audioDes.isNotBlank()) {
            add(AudioDesItem(audioDes))
        }
        if (summary.isNotBlank()) {
            add(SummaryContent(summary))
        }
    }

    fun hasContent(): Boolean {
        return audioDes.isNotBlank() ||
                summary.isNotBlank()
    }
}
