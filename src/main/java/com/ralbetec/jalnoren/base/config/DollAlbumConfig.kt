/*
 * Holds album entries as insertion-ordered string maps, defaulting to an empty list.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep
import java.util.LinkedHashMap

@Keep
data class DollAlbumConfig(
    val albumInfos: List<LinkedHashMap<String, String>> = emptyList(), // 专辑数据源

)
