/*
 * Turns activity lifecycle callbacks and page-view calls into launch and page-visit analytics
 * events sent through trackEvent. recordActivityOnStart and recordActivityOnStop keep a set of
 * started activity hash codes. The first start after that set empties calls recordOnForeground,
 * which classifies the launch as cold (first time in the process) or hot and arms page recording.
 * A hot launch posts launchApp on the main looper after 500 ms. That event takes its deep link or
 * push plan ID from a URI stored by launchFrom, or else from an activity intent carrying data.
 */
package com.ralbetec.jalnoren.base.analysis

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.ralbetec.android.util.ActivityUtils
import ipc.IPCConsumer
import logging.Logger2
import java.net.URLDecoder
import org.json.JSONObject

@Keep
object ActivationReporter {
    /**
     * 是否处于前台
     */
    private var isForeground = false

    /**
     * True lets the next page visit be reported; recordOnForeground sets it true only on a cold
     * launch, and isRecordCurrentPage sets it true after swallowing one visit.
     */
    private var isRecordNextLaunchPage = false

    /**
     * Set on the first launchMode call and never cleared in this object, so only the first
     * foreground entry in the process counts as cold.
     */
    private var isRecordStarted = false

    /**
     * 启动状态 冷启/热启
     */
    private var state: LaunchType = ColdLaunch

    /**
     * 启动事件 上报
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single shared instance, so the hot-launch path can cancel a pending post with
     * removeCallbacks before posting it again.
     */
    private val launchRunnable = Runnable {
        launchApp()
    }
    /**
     * One-shot URI from launchFrom; launchApp clears it after use, so later launches fall back to
     * activity intents.
     */
    private var launchFromDeepLinkUri: String = ""

    /**
     * Hash codes of started but not yet stopped activities; as a set, a repeated start of the same
     * code counts once, and reaching size zero marks the app as background.
     */
    @Keep
    private val mActivityNameMap = mutableSetOf<Int>()

    /**
     * pageVisible uses this to drop repeated reports of one screen; home and theme visits also set
     * it, to fixed names.
     */
    private var lastScreenName = ""
    private var lastColumnID = ""

    fun storyThemeVisible() {
        if (isRecordCurrentPage().not()) {
            return
        }
        lastScreenName = "主题页"
        trackEvent("用户活跃-页面访问") { put("Page", "主题页") }
    }

    private fun homeVisible(columnID: String) {
        if (isRecordCurrentPage().not()) {
            return
        }
        lastScreenName = "首页"
        lastColumnID = columnID
        trackEvent("用户活跃-页面访问") { put("Page", columnID) }
    }

    private fun pageVisible(screenName: String) {
        if (isRecordCurrentPage().not()) {
            return
        }
        if (screenName.isEmpty()) {
            return
        }
        // Consecutive calls with the same name report once, e.g. A, A, B gives two events.
        if (lastScreenName == screenName) {
            return
        }
        lastScreenName = screenName
        trackEvent("用户活跃-页面访问") { put("Page", screenName) }
    }

    /**
     * After a hot launch the flag is false, so the first visit returns false (skipped) and sets
     * the flag; every later call returns true until the next foreground entry.
     */
    private fun isRecordCurrentPage(): Boolean {
        if (isRecordNextLaunchPage) {
            return true
        }
        isRecordNextLaunchPage = true
        return false
    }

    private fun launchApp(
        state: String,
        deepLink: String = "",
        pushID: String = "",
    ) {
        trackEvent("用户活跃-启动应用") {
            put("State", state)
            if (deepLink.isNotEmpty()) {
                put("DeepLink", deepLink)
            }
            if (pushID.isNotEmpty()) {
                put("PushID", pushID)
            }
        }
    }

    /**
     * 上报启动事件，优先使用深链入口
     */
    @JvmStatic
    fun launchApp() {
        if (launchFromDeepLinkUri.isNotEmpty()) {
            // With a push plan ID the event carries PushID and no DeepLink; otherwise the
            // URL-decoded URI, or the raw URI when decoding throws, becomes DeepLink.
            val pushId = parsePushID(launchFromDeepLinkUri)
            val deepLink = if (pushId.isEmpty()) {
                try {
                    URLDecoder.decode(launchFromDeepLinkUri, "UTF-8")
                } catch (ex: IllegalArgumentException) {
                    launchFromDeepLinkUri
                }
            } else ""
            launchApp(state.name, deepLink, pushId)
            // Cleared so the stored URI is reported only once.
            launchFromDeepLinkUri = ""
            return
        }

        val activityList = ActivityUtils.getActivityList()
        // Walked from the list's last element; the first intent yielding a non-empty data string
        // decides the event, and if none does only State is sent.
        activityList.reversed().forEach {
            val deepLinkUri = parseDeepLink(it.intent)
            if (deepLinkUri.isNotEmpty()) {
                val pushId = parsePushID(deepLinkUri)
                val deepLink = if (pushId.isEmpty()) {
                    try {
                        URLDecoder.decode(deepLinkUri, "UTF-8")
                    } catch (ex: IllegalArgumentException) {
                        deepLinkUri
                    }
                } else ""
                launchApp(state.name, deepLink, pushId)
                return
            }
        }

        launchApp(state.name)
    }

    private fun parseDeepLink(intent: Intent?): String {
        if (intent == null) {
            return ""
        }
        // NFC dispatch intents are not treated as deep links.
        if ("vnd.android.nfc" == intent.data?.getScheme()) {
            return ""
        }
        return intent.dataString ?: ""
    }

    private fun parsePushID(deepLinkUri: String): String {
        // Reads pushPlanID from the data query parameter as JSON, e.g. data decoding to
        // {"pushPlanID":"7"} gives 7; any decoding failure returns an empty ID.
        val queryParameter = Uri.parse(deepLinkUri).getQueryParameter("data")
        val data = try {
            URLDecoder.decode(queryParameter, "UTF-8")
        } catch (ex: Exception) {
            return ""
        }.ifEmpty { "{}" }
        return try {
            JSONObject(data).optString("pushPlanID") ?: ""
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * The first call returns ColdLaunch and sets isRecordStarted; every later call returns
     * HotStartType.
     */
    private fun launchMode(): LaunchType {
        return if (isRecordStarted) {
            HotStartType
        } else {
            isRecordStarted = true
            ColdLaunch
        }
    }

    /**
     * 1.冷启动：启动应用时 App 的所有 Activity 均已被释放并且 APP 进程也不存在。
     * 2.热启动：启动应用时，App 的某个 Activity 仍然在内存中或者 App 进程仍然存在
     */
    @JvmStatic
    @IPCConsumer
    @Keep
    fun recordActivityOnStart(activityHasCode: Int) {
        mActivityNameMap.add(activityHasCode)

        Logger2.tag("devlog").debug("recordActivityOnStart activityLiveCount: ${mActivityNameMap.size}")

        // 进入前台
        if (isForeground.not()) {
            isForeground = true
            // Only the step up from zero tracked activities reaches recordOnForeground, so moving
            // between activities is not a new launch.
            ActivationReporter.recordOnForeground()
        }
    }

    @JvmStatic
    @IPCConsumer
    @Keep
    fun recordActivityOnStop(activityHasCode: Int) {
        // A stop without a matching start changes nothing.
        if (mActivityNameMap.contains(activityHasCode).not()) {
            return
        }

        mActivityNameMap.remove(activityHasCode)

        // 移除缓存，用于判断是否冷热启
        val activityLiveCount = mActivityNameMap.size
        Logger2.tag("devlog").debug("recordActivityOnStop activityLiveCount: $activityLiveCount")

        // With no started activity left, the next start goes through recordOnForeground again.
        if (activityLiveCount == 0) {
            isForeground = false
        }
    }

    @JvmStatic
    @IPCConsumer
    @Keep
    fun recordOnForeground() {
        // 记录启动状态
        val currentState = launchMode()
        // launchApp reads this state when it builds the event; cold launches post nothing here and
        // are reported only when excuteLaunchAnalytics or launchApp is called.
        state = currentState
        // 热启动时不记录首个页面访问
        isRecordNextLaunchPage = currentState is ColdLaunch

        // 热启动延迟上报启动事件
        if (currentState is HotStartType) {
            // Removing before posting keeps foreground entries within 500 ms of each other to one
            // launch event.
            handler.removeCallbacks(launchRunnable)
            handler.postDelayed(launchRunnable, 500)
        }
    }

    @JvmStatic
    @IPCConsumer
    @Keep
    fun viewActivating(screenName: String) {
        AnalysisReporter.viewActivating(screenName)

        // The visit is reported under the screen name, subject to the hot-launch skip and the
        // same-screen filter.
        pageVisible(screenName)
    }

    /**
     * ScreenName + SpriteName
     */
    @JvmStatic
    @IPCConsumer
    @Keep
    fun viewActivating(
        screenName: String,
        spriteName: String? = null,
    ) {
        AnalysisReporter.viewActivating(screenName, spriteName)

        pageVisible(screenName)
    }

    /**
     * ScreenName + ColumnID
     */
    @JvmStatic
    @IPCConsumer
    @Keep
    fun viewActivatingWithColumnID(
        screenName: String,
        columnID: String,
    ) {
        AnalysisReporter.viewActivating(screenName)
        // With a column ID, homeVisible reports it as the page without the same-screen check that
        // pageVisible applies.
        if (columnID.isEmpty()) {
            return
        }
        homeVisible(columnID)
    }

    @JvmStatic
    @IPCConsumer
    @Keep
    fun excuteLaunchAnalytics() {
        // Runs the launch report synchronously on the calling thread instead of through handler.
        launchRunnable.run()
    }

    /**
     * 记录深链入口并触发前台记录
     */
    @JvmStatic
    @IPCConsumer
    @Keep
    fun launchFrom(deepLinkUri: String) {
        // Storing first lets a delayed hot-launch report use this URI; the call also counts as a
        // foreground entry and advances the cold/hot state.
        launchFromDeepLinkUri = deepLinkUri
        recordOnForeground()
    }
}
