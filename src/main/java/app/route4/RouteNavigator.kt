/*
 * Gives app code one static entry point for opening pages. navigate builds an ARouter route
 * itself, while every other opener forwards to the single RouteCallback stored by
 * setRouteCallback, some of them through another opener here that supplies an empty Bundle. Until
 * a callback is set, those openers do nothing and report no error. @JvmStatic lets Java callers
 * use these as static methods without going through INSTANCE.
 */
package app.route4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ralbetec.ccc.core.model.DeviceInfo
import com.alibaba.android.arouter.launcher.ARouter

object RouteNavigator {

    /**
     * Only one callback is kept; each setRouteCallback call replaces the previous one, and because
     * the parameter is non-null it cannot be cleared.
     */
    private var callback: RouteCallback? = null

    @JvmStatic
    fun setRouteCallback(callback: RouteCallback) {
        this.callback = callback
    }

    @JvmStatic
    fun navigate(
        path: String,
        addFlags: Boolean = false,
        extras: ((Bundle) -> Unit)? = null
    ) {
        // Goes through ARouter directly, so it works even when no callback is set.
        val builder = ARouter.getInstance().build(path)
        // The extras block fills a fresh Bundle, which is then attached to the route; with no
        // block, nothing is attached.
        extras?.let { block ->
            Bundle().apply(block).let { builder.with(it) }
        }
        // FLAG_ACTIVITY_NEW_TASK is needed when the page is started from a non-Activity context,
        // such as a service or a receiver.
        if (addFlags) {
            builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        builder.navigation()
    }

    @JvmStatic
    fun openCourse(
        courseID: String,
        courseName: String?,
        extras: ((Bundle) -> Unit)? = null
    ) {
        // The Bundle is built even when no callback is set, and a null extras block still yields
        // an empty Bundle, so the callback's extra is never null.
        Bundle().apply { extras?.invoke(this) }
            .let { callback?.openCourse(courseID, courseName, it) }
    }

    @JvmStatic
    fun openDevice(
        deviceID: String,
        deviceId: Long
    ) {
        callback?.openDevice(deviceID, deviceId)
    }

    @JvmStatic
    fun showDeviceInfo(device: DeviceInfo?) {
        // bundleOf() with no pairs gives an empty Bundle, which keeps the callback's extra
        // non-null.
        showDeviceInfoWithExtra(device, bundleOf())
    }

    @JvmStatic
    fun showDeviceInfoWithExtra(device: DeviceInfo?, extra: Bundle) {
        callback?.openDeviceDetail(device, extra)
    }

    @JvmStatic
    fun openRecord(recordID: Long) {
        callback?.openRecord(recordID)
    }

    @JvmStatic
    fun openPage(path: String?) {
        callback?.openPage(path)
    }

    @JvmStatic
    fun openAlbum(
        albumID: String?,
        needRefresh: Boolean
    ) {
        callback?.openAlbum(albumID, needRefresh)
    }

    @JvmStatic
    fun openCategory(categoryID: String?) {
        callback?.openCategory(categoryID)
    }

    @JvmStatic
    fun openTopic(topicID: String?) {
        callback?.openTopic(topicID)
    }

    @JvmStatic
    fun openLogin(pageSource: String?, isClearCK: Boolean) {
        callback?.openLogin(pageSource, isClearCK)
    }

    @JvmStatic
    fun openFeedback(traceEvents: String?) {
        callback?.openFeedback(traceEvents)
    }

    @JvmStatic
    fun openVip(source: String?) {
        callback?.openVip(source)
    }

    @JvmStatic
    fun openLesson(
        courseID: String,
        courseName: String?,
        extras: ((Bundle) -> Unit)? = null
    ) {
        // Builds the extras Bundle the same way as openCourse.
        Bundle().apply { extras?.invoke(this) }
            .let { callback?.openLesson(courseID, courseName, it) }
    }

    @JvmStatic
    fun openWebPage(url: String?) {
        callback?.openWebPage(url)
    }

    /**
     * The device's audio manager, where its play lists (the liked list among them) are synced.
     */
    @JvmStatic
    fun openDeviceSync(deviceID: String?) {
        callback?.openWebPage(deviceID)
    }

    /**
     * The device's "我的歌单" (mine playlist): the only tab of its audio manager, where a play list
     * is synced to the device; the same page as openDeviceSync.
     */
    @JvmStatic
    fun openMinePlaylist(deviceID: String?) {
        openDeviceSync(deviceID)
    }

    /**
     * The add-plan page of a course for a device, as openCourse (a finished plan added again).
     */
    @JvmStatic
    fun toAddCourse(courseID: String, deviceID: String?) {
        openCourse(courseID, deviceID)
    }

    @JvmStatic
    fun openSearch(hint: String?) {
        callback?.openSearch(hint)
    }

    @JvmStatic
    fun openSettings(ctx: Context) {
        callback?.openSettings(ctx)
    }

    @JvmStatic
    fun openMain(ctx: Context) {
        // Same as openMainWithExtra with an empty Bundle; ctx reaches the callback unchanged.
        openMainWithExtra(ctx, bundleOf())
    }

    @JvmStatic
    fun openMainWithExtra(ctx: Context, extra: Bundle) {
        callback?.openMainWithExtra(ctx, extra)
    }

    @JvmStatic
    fun openLessonRecord(categoryID: Long) {
        callback?.openLessonRecord(categoryID)
    }

    @JvmStatic
    fun openHistory(categoryName: String?) {
        callback?.openHistory(categoryName)
    }
}
