/*
 * Turns each RouteCallback entry point into a RouteNavigator navigation, putting the given IDs and
 * extra Bundle into the arguments under fixed keys. Several device routes return without
 * navigating when deviceID is null, while others pass the nullable ID through. openMainWithExtra
 * checks connectivity and MQTT login before it either navigates or hands off to
 * BusinessProtocolProvider.onLogin. openSettings opens a browser page instead of a route. The only
 * member is the constant routePath, so no state carries between calls.
 */
package com.ralbetec.ccc.route

import android.content.Context
import android.os.Bundle
import app.browser2.BrowserLauncher
import app.config4.ConfigCache
import app.mqtt.manager.MqttManager
import app.protocol.BusinessProtocolProvider
import app.route4.RouteCallback
import app.route4.RouteNavigator
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.ui.model.BookPackageBean
import com.ralbetec.ccc.ui.model.DeviceNetworkReq
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected

class SelsariaRouter : RouteCallback {

    /**
     * Sent as key_type by openLessonRecord.
     */
    private val routePath = "/navigation/detail_online"

    override fun openMainWithExtra(ctx: Context, extra: Bundle) {
        if (ctx.isNetworkConnected()) return
        // Without an MQTT login, the login flow starts with an empty Bundle, so extra is not
        // forwarded to it.
        if (MqttManager.getInstance().isLoggedIn()) {
            RouteNavigator.navigate("/selsaria/path_activity_device_model_list") {
                it.putAll(extra)
            }
        } else {
            BusinessProtocolProvider.onLogin(Bundle())
        }
    }

    override fun openSettings(ctx: Context) {
        // A null or empty result from the config cache is replaced by a built-in default before
        // the page opens.
        var url = ConfigCache.instance.getProblemGuideUrl("0", "faq")
        if (url.isNullOrEmpty()) {
            url = "https://h5.example/book-h5/helplist?entryCode=G3&pid=4023"
        }
        val extras = Bundle()
        // Tags the opened browser page with the feedback type.
        extras.putString("type", "feedback")
        BrowserLauncher.open(
            ctx, extras, ctx.getString(R.string.selsaria_detail_faq_title),
            url, true, true
        )
    }

    override fun openCategory(deviceID: String?) {
        if (deviceID == null) return
        // This is the only route wrapped in try/catch, so a failure here is printed and swallowed,
        // while the other methods let it propagate.
        try {
            RouteNavigator.navigate("/selsaria/path_activity_device_detail", true) {
                it.putString("key_device_id", deviceID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openPage(deviceID: String?) {
        // A null deviceID is stored as a null value under key_device_id rather than being skipped.
        RouteNavigator.navigate("/selsaria/path_activity_jalrivel_manager_list") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openWebPage(deviceID: String?) {
        if (deviceID == null) return
        RouteNavigator.navigate("/selsaria/path_activity_device_audio_manager") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openDeviceDetail(deviceInfo: DeviceInfo?, extra: Bundle) {
        RouteNavigator.navigate("/selsaria/path_activity_selsaria") {
            // When deviceInfo is null, only the contents of extra reach the destination.
            if (deviceInfo != null) {
                it.putParcelable("key_network_req", DeviceNetworkReq(deviceInfo))
                it.putString("key_target_device_bluetooth_name", deviceInfo.bluetoothName)
                // A blank or whitespace-only service ID leaves key_bt_service_id absent instead of
                // set to an empty value.
                if (!deviceInfo.blutoothServiceID.isBlank()) {
                    it.putString("key_bt_service_id", deviceInfo.blutoothServiceID)
                }
            }
            // putAll runs last, so a matching key in extra overrides the values taken from
            // deviceInfo. For example, an extra key_target_device_bluetooth_name replaces
            // deviceInfo.bluetoothName.
            it.putAll(extra)
        }
    }

    override fun openAlbum(deviceID: String?, hasFirmwareUpdate: Boolean) {
        if (deviceID == null) return
        RouteNavigator.navigate("/selsaria/path_activity_device_control") {
            it.putString("key_device_id", deviceID)
            // Forwards the caller's firmware-update flag together with the device ID.
            it.putBoolean("key_has_new_firmware", hasFirmwareUpdate)
        }
    }

    override fun openSearch(deviceID: String?) {
        RouteNavigator.navigate("/selsaria/path_activity_jalrivel_mine") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openCourse(courseID: String, deviceID: String?, extra: Bundle) {
        RouteNavigator.navigate("/selsaria/path_activity_jalrivel_add") {
            it.putString("key_device_id", deviceID)
            it.putString("course_id", courseID)
            // Because extra is merged last, it can override key_device_id or course_id if it
            // carries either key.
            it.putAll(extra)
        }
    }

    override fun openTopic(deviceID: String?) {
        if (deviceID == null) return
        RouteNavigator.navigate("/selsaria/path_activity_download_manager") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openHistory(deviceID: String?) {
        RouteNavigator.navigate("/selsaria/path_activity_jalrivel_records") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openLessonRecord(albumID: Long) {
        RouteNavigator.navigate("/selsaria/path_activity_song_sheet_detail") {
            it.putString("key_type", routePath)
            it.putLong("key_album_id", albumID)
            // No device is bound for this route; the album is identified only by key_album_id.
            it.putString("key_device_id", "")
        }
    }

    override fun openFeedback(deviceID: String?) {
        if (deviceID == null) return
        RouteNavigator.navigate("/selsaria/path_activity_device_local_audio_manager") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openLogin(deviceID: String?, hasFirmwareUpdate: Boolean) {
        if (deviceID == null) return
        RouteNavigator.navigate("/selsaria/path_activity_device_info") {
            it.putString("key_device_id", deviceID)
            it.putBoolean("key_has_new_firmware", hasFirmwareUpdate)
        }
    }

    override fun openVip(deviceID: String?) {
        if (deviceID == null) return
        RouteNavigator.navigate("/selsaria/path_activity_device_update") {
            it.putString("key_device_id", deviceID)
        }
    }

    override fun openLesson(courseID: String, deviceID: String?, extra: Bundle) {
        RouteNavigator.navigate("/selsaria/path_activity_jalrivel_detail") {
            it.putString("course_id", courseID)
            it.putString("key_device_id", deviceID)
            // As in openCourse, keys in extra win over the IDs set above.
            it.putAll(extra)
        }
    }

    override fun openDevice(deviceID: String, playListID: Long) {
        // deviceID is non-null in this signature, so no guard is needed before navigating.
        RouteNavigator.navigate("/selsaria/path_activity_audio_custom") {
            it.putString("key_device_id", deviceID)
            it.putLong("key_play_list_id", playListID)
        }
    }

    override fun openRecord(albumID: Long) {
        RouteNavigator.navigate("/selsaria/path_activity_book_package") {
            it.putBoolean("isNeedMqttEngine", false)
            // The album ID is passed as its decimal string, so 42L becomes "42".
            it.putParcelable("BookPackage", BookPackageBean(albumID.toString()))
            it.putBoolean("key_to_detail", true)
        }
    }

}
