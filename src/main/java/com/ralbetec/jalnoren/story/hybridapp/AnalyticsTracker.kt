/*
 * Forwards hybrid page analytics to the app's reporting layer. Page paths map to fixed page labels
 * for ActivationReporter. Generic events, load times and runtime errors go through the imported
 * trackEvent, aliased as submitEvent, whose builder block fills string key-value pairs.
 */
package com.ralbetec.jalnoren.story.hybridapp

import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.base.analysis.trackEvent as submitEvent

object AnalyticsTracker {

    fun reportPageActivating(path: String) {
        if (path.isEmpty()) return
        // Only the six listed paths report an activation; any other path is ignored.
        when (path) {
            "albumDetail" -> ActivationReporter.viewActivating("专辑详情页")
            "rankAlbumList" -> ActivationReporter.viewActivating("榜单集合列表页")
            "myFeedback" -> ActivationReporter.viewActivating("我的反馈页")
            "vipPage" -> ActivationReporter.viewActivating("会员页")
            "helpCenter" -> ActivationReporter.viewActivating("帮助与反馈页")
            "audioLib" -> ActivationReporter.viewActivating("在线歌单分类页")
            else -> {}
        }
    }

    fun trackEvent(eventId: String, data: Map<String, Any>?) {
        submitEvent(eventId) {
            // mapKeys is used only for its side effect: each entry is put with its value turned
            // into a string, and a null map puts nothing.
            data?.mapKeys { put(it.key, it.value.toString()) }
        }
    }

    fun trackLoadTime(takeTimesInMs: Long, path: String?) {
        // The duration is bucketed with strict bounds, so 900 ms gives "3" while exactly 400 ms
        // still gives "1".
        val timeInterval = when {
            takeTimesInMs > 1200 -> "4"
            takeTimesInMs > 800 -> "3"
            takeTimesInMs > 400 -> "2"
            else -> "1"
        }
        submitEvent("性能监控-H5加载成功") {
            put("time", timeInterval)
            put("totalTime", takeTimesInMs.toString())
            try {
                if (path != null) {
                    // Keeps the text between the first "/" and the first "&", so
                    // "page/albumDetail&id=3" gives "albumDetail". Without any "/" the start index
                    // is 0. If "&" comes before "/", substring throws and the catch drops only the
                    // path field, while time and totalTime are already put.
                    val startIndex = path.indexOf("/") + 1
                    var endIndex = path.indexOf("&")
                    if (endIndex == -1) {
                        endIndex = path.length
                    }
                    put("path", path.substring(startIndex, endIndex))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun trackRuntimeError(step: String) {
        submitEvent("性能监控-H5运行异常监控") {
            put("Step", step)
        }
    }
}
