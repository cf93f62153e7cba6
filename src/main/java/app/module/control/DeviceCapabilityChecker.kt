package app.module.control

/**
 * Answers whether a device offers a capability, from the module list it reported to
 * [ModuleControlManager].
 */
object DeviceCapabilityChecker {

    fun isPowerManagementAvailable(deviceID: String?): Boolean =
        ModuleControlManager.getInstance().isModuleAvailable(deviceID, ModuleType.POWER_MANAGEMENT)

    /** Auto shutdown is a part of the device's power management. */
    fun supportsAutoShutdown(deviceID: String?): Boolean = isPowerManagementAvailable(deviceID)

    fun supportsPowerOff(deviceID: String?): Boolean = isPowerManagementAvailable(deviceID)
}
