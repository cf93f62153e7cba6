package taskstate

/** The replay state of a course task, as JalrivelScheduleDataBean.getTaskState reports it. */
sealed class ReplayEvent

/** The task has no audio. */
class ReplayEmpty : ReplayEvent()

/** The task has been played to the end. */
class ReplayCompleted : ReplayEvent()

/** The task was stopped before its end. */
class ReplayInterrupted : ReplayEvent()

/** The task ran; isLast tells whether it is the last task of the schedule. */
class ReplayResult(val isLast: Boolean) : ReplayEvent()

/** The task failed to play. */
class ReplayFailure(val isLast: Boolean) : ReplayEvent()

/** The task played successfully. */
class ReplaySuccess(val isLast: Boolean) : ReplayEvent()
