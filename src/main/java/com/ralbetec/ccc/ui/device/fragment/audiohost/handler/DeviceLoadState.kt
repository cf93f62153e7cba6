/*
 * Holds a device's load state code, status message and hint; copyFrom overwrites all three fields
 * from another instance.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

class DeviceLoadState(private val deviceID: String) {
    var loadState: Int = 1
    var statusMessage: String = "正在检查设备资源列表..."
    var hint: String = ""

    /** 从其他状态对象拷贝字段 */
    fun copyFrom(new: DeviceLoadState) {
        this.loadState = new.loadState
        this.statusMessage = new.statusMessage
        this.hint = new.hint
    }
}
