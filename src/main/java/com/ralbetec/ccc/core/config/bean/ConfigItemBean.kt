/*
 * Describes one config item: a data string, start and end times, experiment flags with their
 * values, and config and version ids. Every field has a default, so Java callers get constructor
 * overloads.
 */
package com.ralbetec.ccc.core.config.bean

import androidx.annotation.Keep

@Keep
data class ConfigItemBean @JvmOverloads constructor(
    var data: String = "",
    var startTime: Long = 0, //开始时间
    var endTime: Long = 0,  //结束时间
    var isUiAB: Int = 0, //是否是ui-ab
    var abValue: String = "",
    var isPercent: Int = 0,  //是否是百分比实验
    var percentValue: Int = 0,  //百分比值
    var configID: Int = 0, //配置项id
    var configVerID: Int = 0, //配置版本
    var isShowData: Boolean = false //是否显示data
)
