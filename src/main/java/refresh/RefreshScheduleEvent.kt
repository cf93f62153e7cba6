package refresh

import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleTimeReq

/** A plan's start time was changed (posted by the plan manager list). */
data class RefreshScheduleEvent(val timeReq: JalrivelScheduleTimeReq)
