package com.ralbetec.jalnoren.android.story.device.jalrivel

import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData

/**
 * Description:教育合集页数据
 */
data class AreaDataWrapper(
    val collectName: String? = null,
    val dataList: MutableList<JalrivelCoursePageAreaData> = mutableListOf(),
    val hasMoreData: Boolean = false
)
