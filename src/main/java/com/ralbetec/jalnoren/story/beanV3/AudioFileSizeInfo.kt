/*
 * Describes the file size of one audio variant by bit type and language. @Keep stops code
 * shrinking from removing or renaming the class and its members, and equality is by value over all
 * three fields.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep

/**
 * 音频详情文件信息
 */
@Keep
data class AudioFileSizeInfo(
        val bitType: Long = 0,
        val lang: String = "",
        val fileSize: Long = 0) {

    // 重写hashcode与equals方法 保证判断逻辑为值比较

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioFileSizeInfo) return false
        if (bitType != other.bitType) return false
        if (lang != other.lang) return false
        if (fileSize != other.fileSize) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, bitType 1, lang "en" (hash 3241) and fileSize 0 give 1, then
        // 31*1+3241=3272, then 31*3272+0=101432.
        var result = bitType.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + fileSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioFileSizeInfo(bitType=$bitType, lang=$lang, fileSize=$fileSize)"
    }


}
