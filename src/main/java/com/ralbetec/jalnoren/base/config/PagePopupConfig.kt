/*
 * Describes one page popup: the pages it applies to, its image and targets, a type code, and
 * weekly and daily show limits.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class PagePopupConfig(
    val columnIDs: List<String> = emptyList(), // 页面ID
    val tablePic: String = "", // 弹窗线上图片url
    val actionCode: String = "", // 引导位置码
    val route: String = "", // 运营指点
    val templateUrl: String = "", // 弹层URL
    val logicType: Int = -1, // 弹层类型
    val showTimes: Int = 0, // 一周展示次数
    val dayShowTimes: Int = 0, // 一天内展示次数
)
