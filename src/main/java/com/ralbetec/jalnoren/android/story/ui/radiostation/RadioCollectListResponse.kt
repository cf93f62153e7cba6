/*
 * Carries a list of radio collect entries together with the collection's name, picture, remark,
 * record count and column layout.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation

import androidx.annotation.Keep

@Keep
data class RadioCollectListResponse(
    val data: List<RadioCollect> = emptyList(),
    val collectName: String = "",
    val picUrl: String = "",
    val remark: String = "",
    val recordCount: Int = 0,
    val layoutColumn: Int = 0
)
