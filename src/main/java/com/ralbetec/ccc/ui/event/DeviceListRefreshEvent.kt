package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

/**
 * 设备列表刷新事件
 *
 */
@Keep
data class DeviceListRefreshEvent(val success: Boolean)
