/*
 * Connects a Fragment to the calendar provider functions. On creation it binds the schedule data
 * source to the fragment lifecycle and builds a permission delegator. Permission requests go
 * through requestCalendarPermission. Provider work runs off the main thread, through
 * BackgroundTaskRunner or the RxJava io scheduler, and toasts come back on the main thread. The
 * sync setting is stored in AppCache under "key_allow_sync_schedule_to_calendar".
 */
package com.ralbetec.ccc.ui.jalrivel.calendar

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import app.cache.store.AppCache
import app.rx.scheduler.RxSchedulers
import app.toast.ToastUtils
import com.ralbetec.ccc.ui.jalrivel.widget.CalendarPermissionDelegator
import com.ralbetec.ccc.ui.util.BackgroundTaskRunner

class CourseCalendarSync(fragment: Fragment) {

    private var host : Fragment = fragment
    private val permissionDelegator = CalendarPermissionDelegator(host)

    init {
        CourseScheduleDataSource.getInstance().bindLifecycle(host.lifecycle)
    }


    companion object {

        /**
         * This field is only written; isSyncEnabled reads AppCache instead.
         */
        private var allowSync = false
        // Feature toggle for calendar sync
        private var featureEnabled = true

        /**
         * A missing key counts as disabled.
         */
        fun isSyncEnabled(): Boolean =
            AppCache.getBoolean("key_allow_sync_schedule_to_calendar", false)

        fun setSyncEnabled(enabled: Boolean) {
            allowSync = enabled
            AppCache.putBoolean("key_allow_sync_schedule_to_calendar", allowSync)
        }
    }


    // 发布课表同步至本地日历本
    fun publishSchedule(publishDate : CalendarEventData) {
        publishDate.run {
            // The removed key uses "calender_", not the "courseID_" key that CalendarProvider
            // reads for event ids.
            AppCache.remove("deviceID_${this.deviceId}_calender_${this.courseId}")
            BackgroundTaskRunner.execute {
                refreshCalendarEvent(this)
            }
        }

    }

    // 更新日历事件（线程执行）
    private fun refreshCalendarEvent(publishDate: CalendarEventData) {
        // deleteCourseEvent returns a non-null Boolean, so let always runs and the insert happens
        // whether or not anything was deleted.
        host.requireActivity().deleteCourseEvent(publishDate)?.let {
            host.requireActivity().insertCourseEvent(publishDate)
        }

    }

    // 删除系统日历中的课程事件
    fun syncCourseToCalendar(deviceID: String, courseID: String, courseName : String) {
        requestCalendarPermission { granted ->
            if (granted) {
                BackgroundTaskRunner.execute {
                    // No times are set, because deleteCourseEvent only reads deviceId, courseId
                    // and courseName.
                    val calendarData = CalendarEventData().also {
                        it.deviceId = deviceID
                        it.courseName = courseName
                        it.courseId = courseID
                    }
                    host.requireActivity().deleteCourseEvent(calendarData)
                }
            }
        }
    }

    // 是否允许同步 + 是否有同步权限
    fun isSyncAvailable(): Boolean = hasCalendarPermission() && featureEnabled && isSyncEnabled()


    /**
     * setSyncEnabled(true) runs on every result, including a denied one, before the caller's block
     * sees granted.
     */
    fun requestCalendarPermission(read:Boolean = false, write:Boolean = false, resultBlock: ((Boolean) -> Unit)?) {
        permissionDelegator.checkAndRequest(read, write) { granted ->
            setSyncEnabled(true)
            resultBlock?.invoke(granted)
        }
    }

    private fun hasCalendarPermission() : Boolean {
        return permissionDelegator.hasAllPermissions()
    }

    // 只处理更新事件的行为
    @SuppressLint("CheckResult")
    fun syncSchedule(deviceID : String, syncType : Int, rangeType: Long) {

        // When syncType is 0, the function returns without loading or requesting anything.
        if ( syncType == 0) return
        CourseScheduleDataSource.getInstance().loadCourseSchedule(deviceID, syncType, rangeType) { content ->
            requestCalendarPermission { granted ->
                if (granted) {
                    // The update runs on the io scheduler. The toast says it synced to the
                    // calendar only when updateCourseEvent returned true, and an error shows the
                    // plain message.
                    io.reactivex.Observable.fromCallable<Boolean> {
                        host.requireActivity().updateCourseEvent(content)
                    }.subscribeOn(RxSchedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ updateCalendarResult: Boolean ->
                            ToastUtils.showShortToast(if (updateCalendarResult) "修改成功，已同步至本地日历" else "修改成功")
                        }, {
                            ToastUtils.showShortToast("修改成功")
                        })
                } else {
                    // A denied permission shows the same plain toast as a failed calendar update.
                    ToastUtils.showShortToast("修改成功")
                }
            }
        }
    }




}
