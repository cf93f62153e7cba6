/*
 * Pairs a named quality level with its bit types, which are normalised lazily.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class QualityConfig(
    val name: String = "",
    val quality: Int = 0,
    private val bitTypes: String = "",
) {
    // 非空项转为整数（无法解析时为0），排序后以逗号拼接
    @delegate:Transient
    val bits by lazy {
        // For example "3,x,1" becomes "0,1,3", and an empty bitTypes gives an empty string.
        bitTypes.split(",").asSequence().filter { it.isNotBlank() }.map { it.toIntOrNull() ?: 0 }
            .sorted().joinToString(",")
    }
}
