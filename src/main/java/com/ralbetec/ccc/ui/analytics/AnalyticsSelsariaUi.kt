/*
 * Sends analytics events for purchase and activity entrances, card and course actions, and MQTT
 * connection health. Each method builds one Analytics.EventBuilder, sets its event code, adds
 * string parameters under SourceType.SHARJAH and calls send last, so any parameter must be added
 * before send. Optional values are left out rather than sent empty. getThreadName supplies the
 * thread name for the MQTT EOF event.
 */
package com.ralbetec.ccc.ui.analytics

import android.text.TextUtils
import com.ralbetec.android.util.ActivityUtils
import ipcfilter.FilterMqttEOFBleState
import app.mqtt.manager.MqttManager
import app.ixsavia.Analytics
import app.source.SourceType

object AnalyticsSelsariaUi {

    // 埋点：购买引流
    @JvmStatic
    fun trackPurchaseSource(source: String) {
        Analytics.EventBuilder().apply {
            sharjahCode = "购买引流-商店引导点击"
            putParam(SourceType.SHARJAH, "Source", source)
        }.send()
    }

    // 埋点：通讯效率-MQTTEOF异常，执行由 IPCIntercept 切面拦截
    @JvmStatic
    @FilterMqttEOFBleState
    fun submitMQTTEOF() {
        val builder = Analytics.EventBuilder()
        builder.sharjahCode = "通讯效率-MQTTEOF异常"
        // A null or empty thread name leaves the ThreadName parameter out of the event.
        getThreadName()?.let { threadName ->
            if (!TextUtils.isEmpty(threadName)) {
                builder.putParam(SourceType.SHARJAH, "ThreadName", threadName)
            }
        }
        // With no top activity the topActivity parameter is omitted; when there is one, its fully
        // qualified class name is recorded, unlike the simple name used in trackMqttDisconnect.
        ActivityUtils.getTopActivity()?.let { topActivityName ->
            val name = topActivityName.javaClass.name
            builder.putParam(SourceType.SHARJAH, "topActivity", name)
        }
        builder.send()
    }

    // 埋点：活动引流-入口点击
    fun trackEntranceClick(name: String, id: String, operation: String?) {
        Analytics.EventBuilder().apply {
            sharjahCode = "活动引流-入口点击"
            putParam(SourceType.SHARJAH, "Name", name)
            putParam(SourceType.SHARJAH, "ID", id)
            // Operation is sent only when it is non-null.
            operation?.let {
                putParam(SourceType.SHARJAH, "Operation", it)
            }
        }.send()
    }

    // 埋点：活动引流-入口展示
    fun trackEntranceExposure(name: String, id: String) {
        Analytics.EventBuilder().apply {
            sharjahCode = "活动引流-入口展示"
            putParam(SourceType.SHARJAH, "Name", name)
            putParam(SourceType.SHARJAH, "ID", id)
        }.send()
    }

    // 埋点：GoGo卡-绑定DIY卡
    fun trackDiyCardBind(albumID: String, albumTag: String) {

        Analytics.EventBuilder().apply {
            sharjahCode = "GoGo卡-绑定DIY卡"
            putParam(SourceType.SHARJAH, "AlbumID", albumID)
            putParam(SourceType.SHARJAH, "AlbumTag", albumTag)
        }.send()
    }

    // 埋点：熏听计划-操作
    fun trackCourseOperation(event: String, courseID: String, s: String? = "") {

        Analytics.EventBuilder().apply {
            sharjahCode = "熏听计划-操作"
            putParam(SourceType.SHARJAH, "CourseID", courseID)
            putParam(SourceType.SHARJAH, "Operation", event)
            // TaskID is added only for a non-null, non-blank value, so the default empty string,
            // null or a string of spaces all leave it out.
            s?.takeIf { it.isNotBlank() }?.apply {
                putParam(SourceType.SHARJAH, "TaskID", this)
            }
        }.send()
    }

    // 埋点：通信效率-MQTT连接建立成功，按耗时分级
    fun trackMqttConnectSuccess(host: String, totalTime: Long) {
        // A negative duration sends no event at all.
        if (totalTime < 0) return
        Analytics.EventBuilder().apply {
            sharjahCode = "通信效率-MQTT连接建立成功"
            // The duration is bucketed: 500 gives 1, 750 gives 2, 2000 gives 3, and 3001 or more
            // gives 99.
            val timeLevel = when (totalTime) {
                in 0..500 -> 1
                in 501..1000 -> 2
                in 1001..3000 -> 3
                else -> 99
            }
            putParam(SourceType.SHARJAH, "TotalTime", totalTime.toString())
            putParam(SourceType.SHARJAH, "Instance", host)
            putParam(SourceType.SHARJAH, "TimeLevel", timeLevel.toString())
        }.send()
    }

    // 埋点：通讯效率-MQTT连接断开
    fun trackMqttDisconnect(throwable: Throwable?, network: Boolean) {
        Analytics.EventBuilder().apply {
            sharjahCode = "通讯效率-MQTT连接断开"
            putParam(SourceType.SHARJAH, "isForeground", MqttManager.getInstance().isForeground.toString())
            // A null throwable counts as a manual disconnect, so manual is "true" and no cause is
            // added.
            putParam(SourceType.SHARJAH, "manual", (throwable == null).toString())
            putParam(SourceType.SHARJAH, "network", network.toString())
            // The throwable's toString is guarded so that an exception from it cannot stop the
            // event from being sent; an empty result adds no cause.
            try {
                throwable?.toString()?.let { cause ->
                    if (cause.isNotEmpty()) {
                        putParam(SourceType.SHARJAH, "cause", cause)
                    }
                }
            } catch (ignore: Exception) {
            }
            // When a top activity exists, its simple class name is recorded.
            ActivityUtils.getTopActivity()?.apply {
                putParam(SourceType.SHARJAH, "topActivity", this.javaClass.simpleName)
            }
        }.send()
    }

    /**
     * Returns the current thread's name, or the empty string if reading it throws.
     */
    fun getThreadName(): String? {
        var name: String? = ""
        try {
            name = Thread.currentThread().name
        } catch (ignore: Exception) {
        }
        return name
    }
}
