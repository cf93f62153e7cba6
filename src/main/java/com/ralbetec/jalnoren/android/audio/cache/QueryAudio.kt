/*
 * Holds an audio id and a list of rate keys, and turns them into a LitePal where clause with its
 * arguments.
 */
package com.ralbetec.jalnoren.android.audio.cache

/**
 * 音频查询参数封装
 *
 * @param audioID 音频ID
 * @param bits 音频质量标识符
 */
data class QueryAudio(val audioID: Long = 0, val bits: List<String> = emptyList()) {

    /**
     * 生成查询条件字符串和参数数组
     * @return Pair<String, Array<String>> 查询条件字符串和参数数组，bits 为空时返回 null
     */
    fun toSelectionArgs(): Pair<String, Array<String>>? {
        // Each rate key gets one placeholder. For example, bits [a, b] give "audioId = ? AND
        // audioRateKey IN (?,?)" with args [id, a, b]. An empty list yields an empty string and
        // therefore null.
        val placeholders = bits.joinToString(",") { "?" }
        if (placeholders.isNotEmpty()) {
            // LitePal使用where条件过滤
            val selection = "audioId = ? AND audioRateKey IN ($placeholders)"
            val selectionArgs = mutableListOf<String>()
            selectionArgs.add(audioID.toString())
            selectionArgs.addAll(bits)
            return Pair(selection, selectionArgs.toTypedArray())
        }
        return null

    }
}
