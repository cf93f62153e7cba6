/*
 * Handles a tap on a course area. After a network check, it reports the click and then opens the
 * course through RouteNavigator inside PermissionRequester.runBlockOrSkip, passing the module head
 * key along as the entry source.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import app.route4.RouteNavigator
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

class JalrivelCourseClickCommand(
    private val jalrivelCoursePageAreaData: JalrivelCoursePageAreaData
) : ClickCommand {
    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        // 检查网络状态
        if (toastNetworkUnavailable(ctx)) {
            return false
        }
        // headName is computed once and used both as activatingInfo in the report and as
        // extra_enter_source for the opened course, so the two always carry the same value.
        val headName = jalrivelCoursePageAreaData.moduleHeadKey()
        val courseID = jalrivelCoursePageAreaData.courseID
        StoryAnalytics.reportAreaClick(
            page = columnBean.page,
            areaID = jalrivelCoursePageAreaData.areaID,
            position = jalrivelCoursePageAreaData.analyticsIndexInArea,
            dataType = displayTypeName(jalrivelCoursePageAreaData),
            courseID = courseID,
            activatingInfo = headName
        )
        // Returns the negation of runBlockOrSkip's result. The earlier network check returns false
        // before any reporting takes place.
        return !PermissionRequester.runBlockOrSkip(ctx) {
            RouteNavigator.openCourse(courseID, null) {
                it.putString("extra_enter_source", headName)
            }
        }
    }

}
