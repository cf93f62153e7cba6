package com.ralbetec.jalnoren.android.story.analytics

/**
 * 设备页信息
 */
object DevicePage : PageInfo("设备页","")
