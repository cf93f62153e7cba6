/*
 * Pairs a product key with a read-only list of guide type entries.
 */
package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

@Keep
data class ProblemGuideEntity(
    val productKey: String="",
    val guideList: List<GuideTypeEntity> = emptyList()
)
