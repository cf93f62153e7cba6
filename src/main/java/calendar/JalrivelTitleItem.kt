package calendar

import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean

/** The calendar list's title row of a day's course task; index picks the connector lines it draws. */
class JalrivelTitleItem(val schedule: JalrivelScheduleDataBean, val index: Int) : JalrivelListItem
