package appevent

/** Whether the app has an activity on screen. */
enum class AppRunningStatus {
    FOREGROUND,
    BACKGROUND
}
