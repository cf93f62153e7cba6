/*
 * Turns lyric text into timed segments for the reader. parse reads a local file, and parseText
 * splits the lines into one segment per time tag, sorted by start time.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.util

import com.ralbetec.jalnoren.android.story.picbook.book.beans.LrcBean
import java.io.File

/**
 * 解析绘本的 lrc 字幕文件：每个时间标签（如 [01:47.59]，两位为百分之一秒，三位为毫秒）与其后的文字为一段，
 * 按开始时间排列；一行有多个标签时每个标签各成一段
 */
object LrcParser {

    /**
     * LINE takes a run of time tags at the start of a line and the rest as text. TAG reads
     * minutes, seconds and an optional fraction from each tag.
     */
    private val LINE = Regex("""^((?:\[\d{1,2}:\d{2}(?:\.\d{2,3})?])+)(.*)$""")
    private val TAG = Regex("""\[(\d{1,2}):(\d{2})(?:\.(\d{2,3}))?]""")

    /** 读本地文件；文件不存在或读不出时为空列表 */
    @JvmStatic
    fun parse(path: String?): ArrayList<LrcBean> {
        if (path.isNullOrEmpty()) return ArrayList()
        val file = File(path)
        if (!file.isFile) return ArrayList()
        return try {
            parseText(file.readText())
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /** 文字为空的行（只有标签）与没有标签的行（如 [ti:...] 这类信息行）不成段 */
    @JvmStatic
    fun parseText(text: String): ArrayList<LrcBean> {
        val result = ArrayList<LrcBean>()
        for (raw in text.removePrefix("\uFEFF").lines()) {
            val match = LINE.matchEntire(raw.trim()) ?: continue
            val words = match.groupValues[2].trim()
            if (words.isEmpty()) continue
            for (tag in TAG.findAll(match.groupValues[1])) {
                val fraction = tag.groupValues[3]
                // Two digits are hundredths and three are milliseconds: [01:47.59] gives 60000 +
                // 47000 + 590 = 107590.
                val millis = when (fraction.length) {
                    0 -> 0L
                    2 -> fraction.toLong() * 10
                    else -> fraction.toLong()
                }
                val time = tag.groupValues[1].toLong() * 60_000 + tag.groupValues[2].toLong() * 1000 + millis
                result.add(LrcBean(words = words, startTime = time, startTimeStr = tag.value.trim('[', ']')))
            }
        }
        // sortBy is stable, so segments with the same time keep their file order.
        result.sortBy { it.startTime }
        return result
    }
}
