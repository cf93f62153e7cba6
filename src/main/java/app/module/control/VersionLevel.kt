package app.module.control

/**
 * Where a device's module stands for this app: NONE when the device does not report the module
 * (it needs an upgrade first), BETWEEN_LEVEL when the module is there and can be used.
 */
enum class VersionLevel {
    NONE,
    BETWEEN_LEVEL
}
