/*
 * Builds at most one item: the first &-separated picList entry as a picture when picList is not
 * blank, otherwise the audio description. hasContent checks only audioDes.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

class AudioDesPicSection(
    audioDes: String,
    picList: String
) : ManuscriptSection(audioDes = audioDes, picList = picList) {

    override fun buildItems(): List<ManuscriptItem> = buildList {
        if (picList.isNotBlank()) {
            add(PicContent(picList.split("&")[0]))
        }
        if (isNotEmpty()) return@buildList
        if (audioDes.isNotBlank()) {
            add(AudioDesItem(audioDes))
        }
    }

    fun hasContent(): Boolean = audioDes.isNotBlank()
}
