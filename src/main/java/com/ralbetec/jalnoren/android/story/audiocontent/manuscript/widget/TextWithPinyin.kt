/*
 * Holds one hanzi string paired with its pinyin. Equality, hash and text form all use both fields,
 * so two instances with equal strings compare equal and hash alike.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget

class TextWithPinyin(
    val pinyin: String,
    val hanzi: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextWithPinyin) return false

        if (pinyin != other.pinyin) return false
        if (hanzi != other.hanzi) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pinyin.hashCode()
        result = 31 * result + hanzi.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextWithPinyin(pinyin=$pinyin, hanzi=$hanzi)"
    }
}
