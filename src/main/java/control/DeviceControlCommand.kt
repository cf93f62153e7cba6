package control

import calendar.CodedState

/**
 * A plan command the app waits on the device to report: the plan (scheduleID) of a course (courseID), the command
 * (1 activate, 2 re-add, 3 stop the current task, 4 play the next task, 5 remove) and the device it goes to.
 */
data class DeviceControlCommand(val scheduleID: String, val courseID: String, val command: Int, val deviceID: String) {
    /** For command 4 (a task played now): ahead of its time (IdleState) or again (ActiveState). */
    var executeType: CodedState? = null

    companion object {
        fun create(scheduleID: String, courseID: String, command: Int, deviceID: String) =
            DeviceControlCommand(scheduleID, courseID, command, deviceID)
    }
}
