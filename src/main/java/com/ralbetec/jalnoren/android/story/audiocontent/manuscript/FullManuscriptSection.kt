/*
 * Builds the items for a section carrying all five texts. A non-blank picList yields only its
 * first &-separated entry. Otherwise content, translation, audio description and summary follow in
 * that order, each only when it is not blank.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

class FullManuscriptSection(
    audioDes: String,
    content: String,
    translation: String,
    summary: String,
    picList: String
) : ManuscriptSection(
    audioDes = audioDes, content = content,
    translation = translation, summary = summary, picList = picList
) {

    override fun buildItems(): List<ManuscriptItem> = buildList {
        if (picList.isNotBlank()) {
            add(PicContent(picList.split("&")[0]))
        }
        if (isNotEmpty()) return@buildList
        if (content.isNotBlank()) {
            // 正文解析失败时跳过
            try {
                add(AudioContentModel(content))
            } catch (e: Exception) {
            }
        }
        if (translation.isNotBlank()) {
            add(TranslationContent(translation))
        }
        if (audioDes.isNotBlank()) {
            add(AudioDesItem(audioDes))
        }
        if (summary.isNotBlank()) {
            add(SummaryContent(summary))
        }
    }

    /**
     * Ignores picList, so a picture-only section reports no content even though buildItems returns
     * one item for it.
     */
    fun hasContent(): Boolean =
        content.isNotBlank() || translation.isNotBlank() ||
                summary.isNotBlank() || audioDes.isNotBlank()
}
