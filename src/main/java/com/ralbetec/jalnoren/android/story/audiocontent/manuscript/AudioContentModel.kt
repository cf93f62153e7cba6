/*
 * Parses multi-line text into an optional first row, an optional second row and blocks, each block
 * pairing the tokens of one row with the single characters of the row after it. Parsing runs from
 * init, so every field is set when construction returns. Equality and hash use only content, from
 * which every parsed field follows.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript

import com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget.TextWithPinyin as PinyinText

class AudioContentModel(private val content: CharSequence) : ManuscriptItem() {
    var pinyin: String = ""
        private set
    var translation: String = ""
        private set
    /**
     * Holds one list per row pair; parseContent only appends to it and never clears it.
     */
    val blocks = ArrayList<List<PinyinText>>()

    init {
        parseContent()
    }

    fun parseContent() {
        // CR and LF each split rows, rows are trimmed and blank ones dropped, so CRLF endings
        // leave no empty rows.
        val res = content.split("\r", "\n").map { it.trim() }.filter { it.isNotBlank() }
        if (res.isEmpty()) return

        // A row is treated as Chinese when it has no Latin letter and none of the listed
        // tone-marked vowels.
        val isFirstRowCn = !containsPinyinChar(res[0])
        pinyin =
            if (isFirstRowCn) {
                if (res[0].isNotBlank()) res[0] else ""
            } else ""

        val isSecondRowCn = res.size > 1 && !containsPinyinChar(res[1])
        translation =
            if (isFirstRowCn && isSecondRowCn) {
                res[1]
            } else ""

        // Pairs start at row 2 when both leading rows are Chinese, at row 0 when neither is, and
        // at row 1 when only one is.
        val strings = if (isFirstRowCn && isSecondRowCn) {
            if (res.size > 2) {
                res.subList(2, res.size)
            } else {
                null
            }
        } else if (!isSecondRowCn && !isFirstRowCn) {
            res
        } else {
            if (res.size > 1) {
                res.subList(1, res.size)
            } else {
                null
            }
        }?.filter { it.isNotBlank() }

        if (strings.isNullOrEmpty()) return

        val regex = Regex("[ !-@_`{-~\u3000-\u303f\uff00-\uffef]")
        // Even rows open a pair with the following row, so with an odd count the last row is
        // ignored.
        strings.forEachIndexed { index, target ->
            if (index % 2 == 0 && index != strings.lastIndex) {
                val item = ArrayList<PinyinText>()
                val data = strings[index]
                val pinyin = strings[index + 1]
                // Example: rows "nǐ hǎo" and "你好!" give tokens [nǐ, hǎo] and characters [你, 好],
                // because spaces, commas and ! all match the separator set.
                val pinyinList = data.replace(Regex("\u200B"), "").replace(Regex("\u00A0"), " ")
                    .split(regex).filter { it.isNotBlank() }
                // 在每个字符之间插入逗号，按字拆分
                val pinyinArray =
                    pinyin.replace(Regex("\u200B"), "").replace(Regex("\u00A0"), " ").replace("", ",")
                        .split(regex).filter { it.isNotBlank() }

                var first = true
                var pre = 0
                var pinyinSize = 0
                // Each character is searched in the raw row after the previous match. Text skipped
                // before the first match or between two matches becomes one extra entry with "" as
                // its first argument. In the example 你 is at 0 and pairs with nǐ, and 好 is at 1
                // and pairs with hǎo, which leaves pre at 1.
                pinyinArray.forEach {
                    val post = pinyin.indexOf(it, if (first){0} else {pre+1})
                    if (first && post > 0) {
                        item.add(PinyinText("", pinyin.subSequence(0, post).toString()))
                    }
                    val offset = post - pre
                    if (offset > 1) {
                        item.add(PinyinText("", pinyin.subSequence(pre + 1, post).toString()))
                    }
                    item.add(PinyinText(pinyinList.getOrNull(pinyinSize) ?: "", it))
                    first = false
                    pre = post
                    pinyinSize++
                }
                // 剩余字符逐个加入
                for (i in pre + 1..pinyin.lastIndex) {
                    // In the example i covers only index 2, so the ! becomes its own entry.
                    val char = pinyin[i].toString()
                    if (char.isNotBlank()) {
                        item.add(PinyinText("", char))
                    }
                }
                blocks.add(item)
            }
        }
    }

    private fun containsPinyinChar(s: String): Boolean {
        for (char in s) {
            if (isPinyinChar(char)) {
                return true
            }
        }
        return false
    }

    private fun isPinyinChar(char: Char): Boolean {
        return char in 'a'..'z' || char in 'A'..'Z' || char in "\u0101\u00e1\u01ce\u00e0" || char in "\u014d\u00f3\u01d2\u00f2" || char in "\u0113\u00e9\u011b\u00e8" || char in "\u012b\u00ed\u01d0\u00ec" || char in "\u016b\u00fa\u01d4\u00f9" || char in "\u00fc\u01d6\u01d8\u01da\u01dc" || char in "\u00ea\u0251\u00f1\u0144\u0148\u01f9\u0261"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioContentModel) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "AudioContentModel(content=$content)"
    }
}
