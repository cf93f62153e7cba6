/*
 * Wraps the zh bit-type string and exposes its supported quality values, parsed on first access
 * and sorted ascending.
 */
package com.ralbetec.jalnoren.story.beanV3

import androidx.annotation.Keep
import com.ralbetec.jalnoren.core.util.Logger
import quality.QualityConfigHelper

@Keep
data class BitTypeBean(
    private val zh: String = ""
) {
    /**
     * 当前音源支持的音质集合（升序）
     */
    val support: List<Int> by lazy {
        getSupportBitTypes()
    }

    private fun getSupportBitTypes(): List<Int> {
        // 当前语言支持的音源音质数据
        val supports: MutableList<Int> = QualityConfigHelper.parseBitTypes(zh).toMutableList()
        // 对音质的集合进行顺序排序，确保音质集合是按照从小到大进行
        if (supports.size > 1) supports.sortWith(IntAscendingComparator())
        Logger.tag("devxxx").log(">>>>>> 当前歌曲支持码率: [$zh]")
        Logger.tag("devxxx").log("<<<<<< 当前歌曲支持音质: [$supports]")
        return supports
    }
}
