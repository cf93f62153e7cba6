/*
 * Describes one audio tag. idPath is a comma-separated ID list that TagManager splits and
 * searches.
 */
package com.ralbetec.jalnoren.story.tag

import androidx.annotation.Keep

@Keep
data class AudioTagInfo(
    val audioTagID: Int = 0,
    val audioTagName: String = "",
    val parentID: Int = 0, // 父级标签ID
    val idPath: String = "" // idPath:父到该节点的 AudioTagID 的路径
)
