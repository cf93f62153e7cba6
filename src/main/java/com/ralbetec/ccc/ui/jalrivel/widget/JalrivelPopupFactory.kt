/*
 * Builds and immediately shows the schedule screens' XPopup pop-ups: each method constructs one
 * custom view from its arguments and shows it with outside-touch dismissal turned off. It then
 * returns that same, already visible instance. The callbacks go straight into the view
 * constructors, and the factory never calls them itself. So when and with what value they fire is
 * decided entirely by the view classes.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.content.Context
import app.mqtt.manager.ResultCallback
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelFinishedScheduleBean
import com.lxj.xpopup.XPopup

object JalrivelPopupFactory {

    fun createMorePopView(
        context: Context,
        callback: ResultCallback<Int>
    ): JalrivelCalendarMorePopView {
        val moreView = JalrivelCalendarMorePopView(context, callback)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(moreView)
            .show()
        return moreView
    }

    /**
     * The start date, end date and hour are forwarded unchanged. Nothing here checks that
     * startDate precedes endDate or that currentHour is in range.
     */
    fun createChooseDatePopView(
        context: Context,
        startDate: Long,
        endDate: Long,
        currentHour: Int,
        callback: (Long) -> Unit
    ): JalrivelChooseDatePopView {
        val chooseDateView =
            JalrivelChooseDatePopView(context, startDate, endDate, currentHour, callback)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(chooseDateView)
            .show()
        return chooseDateView
    }

    /**
     * The index is forwarded without bounds checking against data. With subTitle left at its
     * default, the view receives an empty string.
     */
    fun createChooseListPopView(
        context: Context,
        data: List<String>,
        index: Int,
        title: String,
        subTitle: String = "",
        callback: (Int) -> Unit
    ): JalrivelChooseListContentPopView {
        val chooseTimeView =
            JalrivelChooseListContentPopView(context, data, index, title, subTitle, callback)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(chooseTimeView)
            .show()
        return chooseTimeView
    }

    fun createFinishedSchedulePopView(
        context: Context,
        finishedScheduleBean: JalrivelFinishedScheduleBean
    ): JalrivelFinishedSchedulePopView {
        val finishedSchedulePopView = JalrivelFinishedSchedulePopView(context, finishedScheduleBean)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(finishedSchedulePopView)
            .show()
        return finishedSchedulePopView
    }
}
