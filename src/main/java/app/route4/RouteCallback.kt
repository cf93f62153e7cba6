/*
 * Declares the page-opening actions that RouteNavigator forwards to once an implementation is
 * registered with setRouteCallback; each implementation decides how its page is shown.
 */
package app.route4

import android.content.Context
import android.os.Bundle
import com.ralbetec.ccc.core.model.DeviceInfo

interface RouteCallback {
    fun openPage(path: String?)
    fun openRecord(recordID: Long)
    /**
     * RouteNavigator always passes a Bundle here, an empty one when the caller gave no extras
     * block.
     */
    fun openCourse(courseID: String, courseName: String?, extra: Bundle)
    fun openLesson(courseID: String, courseName: String?, extra: Bundle)
    fun openDevice(deviceID: String, deviceId: Long)
    fun openDeviceDetail(device: DeviceInfo?, extra: Bundle)
    fun openAlbum(albumID: String?, needRefresh: Boolean)
    fun openCategory(categoryID: String?)
    fun openTopic(topicID: String?)
    fun openLogin(pageSource: String?, isClearCK: Boolean)
    fun openFeedback(traceEvent: String?)
    fun openVip(source: String?)
    fun openHistory(categoryID: String?)
    fun openLessonRecord(categoryID: Long)
    fun openWebPage(url: String?)
    fun openSearch(keyword: String?)
    fun openSettings(ctx: Context)
    fun openMainWithExtra(ctx: Context, extra: Bundle)
}
