/*
 * Carries the list of audio quality options, empty by default.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class AudioQualityConfig(
    val audioQualitys:List<QualityConfig> = emptyList()
)
