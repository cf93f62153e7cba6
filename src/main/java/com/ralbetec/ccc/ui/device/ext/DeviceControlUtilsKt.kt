/*
 * Decides whether a device may be controlled right now, and opens a device picker that only hands
 * back devices that pass a module check. Both canControl functions first run the shared readiness
 * chain in isDeviceReady. They then check one module, and on failure ask ModuleControlManager to
 * intercept it silently before returning false. showDeviceChoosePopup needs an MQTT login;
 * otherwise it starts a login and drops the request. After login it opens a routed chooser and
 * forwards the picked ID only if that device is not intercepted.
 */
package com.ralbetec.ccc.ui.device.ext

import android.content.Context
import android.os.Bundle
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.bean.BindTipType
import com.ralbetec.ccc.ui.device.fragment.detail.RequestDeviceStatusManager
import com.ralbetec.ccc.ui.device.model.DeviceRepository
import app.jalrivel.DeviceChooser as IDeviceChooseApiService
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.ccc.ui.mqtt.IdleTimer
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.toast.ToastUtils
import app.module.control.DeviceCapabilityChecker
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.mqtt.manager.MqttManager
import app.protocol.BusinessProtocolProvider

/**
 * 设备控制工具类
 * 
 * 提供统一的设备控制权限验证，包括：
 * - 设备连接状态检查
 * - 设备数据更新状态检查  
 * - 控制间隔限制
 * - 控制权限静默拦截
 * - 按需显示响应信息
 */

/**
 * 检查设备是否可以被控制
 * 
 * 验证以下条件：
 * 1. 设备是否可用（包含连接状态、更新状态、控制间隔检查）
 * 2. 电源管理功能是否可用
 * 
 * @param ctx 上下文
 * @param deviceID 设备ID
 * @return true表示可以控制，false表示不可控制
 */
fun canControlDevice(ctx: Context, deviceID: String?): Boolean {
    // Readiness runs first, so the capability lookup and the interception happen only for a device
    // that passed every readiness check; a null ID stops here.
    if (!isDeviceReady(ctx, deviceID)) return false
    // Unlike canControlDeviceWithType, the module here is fixed to POWER_MANAGEMENT and
    // availability comes from DeviceCapabilityChecker rather than isModuleAvailable.
    if (!DeviceCapabilityChecker.isPowerManagementAvailable(deviceID)) {
        ModuleControlManager.getInstance()
            .interceptModuleSilently(ctx, deviceID, ModuleType.POWER_MANAGEMENT)
        return false
    }
    return true
}

/**
 * 检查设备是否可以执行特定类型的控制
 * 
 * 验证以下条件：
 * 1. 设备是否可用（包含连接状态、更新状态、控制间隔检查）
 * 2. 指定的控制类型是否可用
 * 
 * @param ctx 上下文
 * @param deviceID 设备ID
 * @param controlType 控制类型
 * @return true表示可以控制，false表示不可控制
 */
fun canControlDeviceWithType(
    ctx: Context,
    deviceID: String?,
    controlType: ModuleType?,
): Boolean {
    if (!isDeviceReady(ctx, deviceID)) return false
    // controlType may be null and is passed unchanged to both the availability check and the
    // interception.
    if (!ModuleControlManager.getInstance().isModuleAvailable(deviceID, controlType)) {
        ModuleControlManager.getInstance().interceptModuleSilently(ctx, deviceID, controlType)
        return false
    }
    return true
}

/**
 * The checks run in a fixed order and stop at the first failure. The first three return false with
 * no toast here, while a status request still running and a non-idle timer each show their own
 * toast. Example: an idle device whose status request has not ended returns false with the
 * "fetching device info" toast and never reaches the idle check.
 */
fun isDeviceReady(ctx: Context, deviceID: String?): Boolean {
    if (deviceID == null) return false
    if (ctx.checkDeviceReady(deviceID)) return false
    // A true result from blockIfUpdating means this device is currently blocked from control.
    if (DeviceRepository.instance.blockIfUpdating(deviceID)) return false
    if (!RequestDeviceStatusManager.processEnded) {
        ToastUtils.showShortToast("正在获取设备信息，请稍后再试")
        return false
    }

    // While IdleTimer reports not idle, control is refused with the interval tip, spacing out
    // consecutive commands.
    if (!IdleTimer.getInstance().isIdle) {
        ToastUtils.showShortToastRes(R.string.selsaria_control_interval_tips)
        return false
    }

    return true
}

fun Context.showDeviceChoosePopup(
    moduleControlType: ModuleType?,
    type: BindTipType,
    list: List<Int>? = null,
    chooseBlock: (deviceID: String) -> Unit,
) {
    if (isNetworkConnected()) return
    // When not logged in to MQTT, a login starts with an empty Bundle and this request is dropped;
    // the caller has to call again after login.
    if (!MqttManager.getInstance().isLoggedIn) {
        BusinessProtocolProvider.onLogin(Bundle())
        return
    }
    val service = ARouter.getInstance().build("/mall/path_service_device_choose").navigation() as IDeviceChooseApiService
    service.openDeviceChoose(this, type, list) {
        // chooseBlock runs only when interceptModuleSilently returns false for the chosen device
        // and moduleControlType.
        if (!ModuleControlManager.getInstance().interceptModuleSilently(this, it, moduleControlType)) {
            chooseBlock(it)
        }
    }
}
