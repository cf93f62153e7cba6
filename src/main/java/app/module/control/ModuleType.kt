package app.module.control

/**
 * A function module of a device. The name is the module code the device reports in its module
 * list (ModuleInfo.moduleCode).
 */
enum class ModuleType {
    AUDIO_PLAY,
    FUMIGATE,
    DEVICE_FILE_MANAGEMENT,
    POWER_MANAGEMENT,
    NIGHT_MODE,
    LIGHT_MANAGEMENT,
    CHILD_LOCK,
    FIRMWARE_UPDATE,
    DOWNLOAD
}
