package app.module.control

import android.content.Context
import android.widget.Toast
import com.ralbetec.ccc.core.model.ModuleInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the module list that each device reported (module code and version) and answers whether
 * a module can be used. A module the device does not report is only usable after a firmware
 * upgrade; interceptModuleSilently then tells the user so with a toast and returns true.
 */
class ModuleControlManager private constructor() {

    private val deviceModules = ConcurrentHashMap<String, List<ModuleInfo>>()

    fun updateDeviceModuleInfo(deviceID: String?, moduleInfoList: List<ModuleInfo>?) {
        if (deviceID.isNullOrEmpty()) return
        deviceModules[deviceID] = moduleInfoList?.toList() ?: emptyList()
    }

    /**
     * The version the device reported for the module, or 0 when it reported none.
     */
    fun getDeviceModuleVersion(deviceID: String?, type: ModuleType?): Int {
        if (type == null) return 0
        return moduleVersion(deviceID, type.name)
    }

    fun hasModuleVersion(deviceID: String?, productModuleInfoCode: String?): Boolean {
        if (productModuleInfoCode.isNullOrEmpty()) return false
        return moduleVersion(deviceID, productModuleInfoCode) > 0
    }

    fun getModuleLevel(deviceID: String?, type: ModuleType?): VersionLevel {
        return if (getDeviceModuleVersion(deviceID, type) > 0) VersionLevel.BETWEEN_LEVEL else VersionLevel.NONE
    }

    /** A control that names no module (the volume) is gated by none. */
    fun isModuleAvailable(deviceID: String?, type: ModuleType?): Boolean {
        return type == null || getModuleLevel(deviceID, type) == VersionLevel.BETWEEN_LEVEL
    }

    /**
     * True when the module cannot be used on the device; the user is told to upgrade first.
     * With no module named there is nothing to intercept.
     */
    fun interceptModuleSilently(context: Context?, deviceID: String?, type: ModuleType?): Boolean {
        if (type == null || isModuleAvailable(deviceID, type)) return false
        context?.let { Toast.makeText(it.applicationContext, "升级后可用", Toast.LENGTH_SHORT).show() }
        return true
    }

    private fun moduleVersion(deviceID: String?, code: String): Int {
        if (deviceID.isNullOrEmpty()) return 0
        return deviceModules[deviceID]?.firstOrNull { it.moduleCode == code }?.moduleVerID ?: 0
    }

    companion object {
        @get:JvmName("obtain")
        val instance: ModuleControlManager by lazy { ModuleControlManager() }

        @JvmStatic
        fun getInstance(): ModuleControlManager = instance
    }
}
