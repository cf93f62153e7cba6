/*
 * Decides when to show a rating-prompt popup and shows it. The single instance, built with the
 * companion, loads thresholds and counters from PreferenceStore, resets stored counters when the
 * app version code rises, and subscribes to EventBus. Audio plays and album-collect events raise
 * in-memory counters. When a counter equals its threshold and the shared checks in
 * meetsShowConditions pass, the manager either posts a ScoreGuideEvent or calls scheduleShowGuide,
 * which waits 500 ms and builds the popup on the main thread. Dismissing the popup unsubscribes
 * and drops the context and anchor, so scheduleShowGuide must supply them again before another
 * show.
 */
package com.ralbetec.jalnoren.base.manager

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.stats.PreferenceStore
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.AppUtils
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import app.audio4.AudioPlayer
import com.ralbetec.jalnoren.base.utils.MarketUtils
import com.ralbetec.jalnoren.base.widget.CommonPopupWindow
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.events.AlbumCollectState
import player.events.ScoreGuideEvent
import logging.Logger2
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 评分引导弹窗管理器.
 */
class AppScoreGuideManager private constructor() {

    // 上下文弱引用
    private var contextRef: WeakReference<Context>? = null
    /**
     * Anchor passed to showAtLocation; release and a disabled guide both clear it so no view is
     * held after use.
     */
    private var anchorView: View? = null

    // 计时器管理
    private var countDownTimer: CountDownTimer? = null

    // 状态标志
    private var dialogShowing = false
    /**
     * Thresholds loaded from PreferenceStore in init and rewritten by resetConditionsFromConfig
     * through the private setters, which keep field and stored value in step.
     */
    private var audioPlayCountCondition = 0
    private var launchDayCondition = 0
    private var dialogShowLimit = 0 // 弹窗显示次数上限
    private var launchMinuteCondition = 0
    private var collectionCountCondition = 0
    private var clickedScoreDialog = false // 标记用户是否点击过评分弹窗
    /**
     * Only set in the show callback and never persisted, so it blocks further prompts for the life
     * of this instance.
     */
    private var scoreGuideDisabled = false // 标记评分引导是否被禁用

    // 统计计数器
    private var launchDayCount = 0 // 应用启动天数
    private var scoreShownCount = 0 // 评分引导显示次数
    private var eventCount = 0 // 收藏事件计数
    private var audioPlayCount = 0 // 音频播放计数
    /**
     * Computed once in init from the stored last-show time; later shows update the stored time but
     * not this field.
     */
    private var daysSinceLastShow = 0 // 距离上次显示的天数

    /**
     * Everything runs inside one try, so a failure leaves later fields at their Kotlin defaults;
     * for example, a throw before dialogShowLimit is read leaves it at 0, and scoreShownCount < 0
     * never holds, so no popup can show.
     */
    init {
        try {
            EventBus.getDefault().register(this)
            // Must run before the reads below so they pick up the zeroed values, and before
            // saveAppVersion, which would otherwise make the stored and current versions equal and
            // skip the reset.
            resetOnVersionUpgrade()
            launchDayCount = PreferenceStore.getInstance().getInt("KEY_LAUNCH_DAY_COUNT")
            scoreShownCount = PreferenceStore.getInstance().getInt("KEY_SCORE_SHOWN_COUNT")
            // A missing key yields a limit of 1, allowing one show per version.
            dialogShowLimit = PreferenceStore.getInstance().getInt("KEY_SCORE_CONDITION_DIALOG_CAN_SHOW_COUNT", 1)
            audioPlayCount = 0
            eventCount = 0
            collectionCountCondition = PreferenceStore.getInstance().getInt("KEY_SCORE_CONDITION_COLLECTION_COUNT")
            launchDayCondition = PreferenceStore.getInstance().getInt("KEY_SCORE_CONDITION_LAUNCH_DAY")
            launchMinuteCondition = PreferenceStore.getInstance().getInt("KEY_SCORE_CONDITION_LAUNCH_MINUTE")
            audioPlayCountCondition = PreferenceStore.getInstance().getInt("KEY_SCORE_CONDITION_AUDIO_PLAYED_COUNT")
            clickedScoreDialog = PreferenceStore.getInstance().getBoolean("KEY_CLICKED_SCORE_DIALOG")
            val lastShowTime = PreferenceStore.getInstance().getLong("KeyLastShowAppScoreGuideViewDay", 0L)
            // 距离上次显示的天数
            daysSinceLastShow = ((Calendar.getInstance().timeInMillis - lastShowTime) / 86400000).toInt()
            // Runs after resetOnVersionUpgrade so the comparison there still sees the old version.
            saveAppVersion()
            recordLaunchDay()
        } catch (e: Exception) {
            // 初始化失败时保持默认值
        }
    }

    private fun setAudioPlayCountCondition(count: Int) {
        audioPlayCountCondition = count
        PreferenceStore.getInstance().putInt("KEY_SCORE_CONDITION_AUDIO_PLAYED_COUNT", count)
    }

    private fun setDialogShowLimit(limit: Int) {
        dialogShowLimit = limit
        PreferenceStore.getInstance().putInt("KEY_SCORE_CONDITION_DIALOG_CAN_SHOW_COUNT", limit)
    }

    private fun setCollectionCountCondition(count: Int) {
        collectionCountCondition = count
        PreferenceStore.getInstance().putInt("KEY_SCORE_CONDITION_COLLECTION_COUNT", count)
    }

    private fun setLaunchDayCondition(day: Int) {
        launchDayCondition = day
        PreferenceStore.getInstance().putInt("KEY_SCORE_CONDITION_LAUNCH_DAY", day)
    }

    private fun setLaunchMinuteCondition(minute: Int) {
        launchMinuteCondition = minute
        PreferenceStore.getInstance().putInt("KEY_SCORE_CONDITION_LAUNCH_MINUTE", minute)
    }

    /**
     * Persists the new count immediately so it survives restarts and is compared against
     * dialogShowLimit.
     */
    private fun incrementScoreShownCount() {
        scoreShownCount++
        PreferenceStore.getInstance().putInt("KEY_SCORE_SHOWN_COUNT", scoreShownCount)
    }

    /**
     * 根据通用条件检查是否能显示弹窗
     *
     */
    private fun meetsShowConditions() = daysSinceLastShow >= 5 && launchDayCount >= launchDayCondition &&
            !scoreGuideDisabled &&
            scoreShownCount < dialogShowLimit &&
            !clickedScoreDialog

    /**
     * 当应用升级时重置统计数据
     */
    private fun resetOnVersionUpgrade() {
        // The -1 default makes a first install count as an upgrade, since any real version code is
        // larger.
        val storedVersionCode = PreferenceStore.getInstance().getInt("KEY_APP_VERSION", -1)
        if (storedVersionCode < AppUtils.getAppVersionCode()) {
            PreferenceStore.getInstance().putInt("KEY_SCORE_SHOWN_COUNT", 0)
            PreferenceStore.getInstance().putInt("KEY_LAUNCH_DAY_COUNT", 0)
            PreferenceStore.getInstance().putString("KEY_LAST_LAUNCH_DATE", "")
            PreferenceStore.getInstance().putBoolean("KEY_CLICKED_SCORE_DIALOG", false)
        }
    }

    /**
     * 显示评分引导对话框.
     */
    private fun showScoreGuideDialog() {
        // 防止对话框已显示或被阻止时重复显示
        if (dialogShowing || scoreDialogBlocked) return
        // Show count and last-show time are written before the context check, so they are recorded
        // even if the weak context has been collected and the method returns without showing.
        PreferenceStore.getInstance().putInt(
            "KeyShowAppScoreGuideViewCount",
            PreferenceStore.getInstance().getInt("KeyShowAppScoreGuideViewCount", 0) + 1
        )
        PreferenceStore.getInstance().putLong(
            "KeyLastShowAppScoreGuideViewDay",
            Calendar.getInstance().timeInMillis
        )

        val context = contextRef?.get() ?: return
        // 初始化对话框
        val appScoreGuideDialog = CommonPopupWindow(context, null, null)
        appScoreGuideDialog.updateGuidelines()
        // 配置对话框内容视图
        val contentView = LayoutInflater.from(context).inflate(R.layout.common_app_score_guide_dialog, null)
        appScoreGuideDialog.contentView = contentView
        val tvVomitSlot = contentView.findViewById<TextView>(R.id.main_app_score_guide_tv_vomitSlot) // 吐槽
        val tvHearten = contentView.findViewById<TextView>(R.id.main_app_score_guide_tv_hearten) // 鼓励
        val tvTips = contentView.findViewById<TextView>(R.id.main_app_score_guide_tv_tips)
        // Tip text is replaced only when the remote comment config exists; otherwise the layout's
        // own text stays.
        val commentConfigBean = BBConfig.getInstance().commentConfigBean
        commentConfigBean?.run {
            tvTips.text = commentContent
        }

        // 绑定按钮点击事件
        tvVomitSlot.setOnClickListener { view ->
            // 跳转到反馈页面
            AppRouter.navigateToFeedback(null)
            appScoreGuideDialog.dismiss()
            AnalysisReporter.getInstance()
                .reportEvent("引导评价弹窗", "引导评价弹窗-点击我要吐槽")
        }

        // The stored flag is read into clickedScoreDialog only in init, so it takes effect once
        // the instance is constructed again.
        tvHearten.setOnClickListener { view ->
            // 标记已点击评分，避免再次显示
            PreferenceStore.getInstance().putBoolean("KEY_CLICKED_SCORE_DIALOG", true)

            MarketUtils.openAppMarket(context)// 跳转应用市场
            appScoreGuideDialog.dismiss()
            AnalysisReporter.getInstance()
                .reportEvent("引导评价弹窗", "引导评价弹窗-点击好评鼓励")
        }

        // Tapping the mask counts as a rejection, increasing the same stored counter that the
        // close button uses.
        appScoreGuideDialog.setContainerListener { view ->
            // 更新拒绝计数器
            val rejectCount = PreferenceStore.getInstance().getInt("KeyHadClickCancelBtnCount", 0)
            PreferenceStore.getInstance().putInt("KeyHadClickCancelBtnCount", rejectCount + 1)

            appScoreGuideDialog.dismiss()
            AnalysisReporter.getInstance().reportEvent("引导评价弹窗", "引导评价弹窗-点击遮罩区域")
        }

        // The chained setVisibility shows the close control that this listener handles.
        appScoreGuideDialog.setCloseListener { view ->
            // 同样处理关闭按钮（与取消相同效果）
            val rejectCount = PreferenceStore.getInstance().getInt("KeyHadClickCancelBtnCount", 0)
            PreferenceStore.getInstance().putInt("KeyHadClickCancelBtnCount", rejectCount + 1)

            appScoreGuideDialog.dismiss()
            AnalysisReporter.getInstance().reportEvent("引导评价弹窗", "引导评价弹窗-点击关闭")
        }.setVisibility(View.VISIBLE)
        appScoreGuideDialog.setAnimationDuration(300)
        // 配置对话框回调
        appScoreGuideDialog.setShowListener(
            object : BaseDialog2.ShowListener {
                // Runs once the popup is actually shown, so the show count and the disable flag
                // change only for popups that appeared.
                override fun onCallback() {
                    // 显示时播放音频
                    AudioPlayer.play(context, "app_score.mp3", null)

                    PreferenceStore.getInstance().putBoolean(
                        newUserFirstMineTabKey,
                        false
                    )

                    // 增加展示计数并禁用进一步的评分引导
                    incrementScoreShownCount()
                    // Any later scheduleShowGuide call returns early, and meetsShowConditions
                    // fails.
                    scoreGuideDisabled = true

                    // 取消进行中的倒计时
                    cancelCountdown()
                }
            }
        )

        // release unsubscribes this instance from EventBus, so no AlbumCollectState events arrive
        // until scheduleShowGuide registers again.
        appScoreGuideDialog.setOnDismissListener {
            dialogShowing = false
            AudioPlayer.stop()
            // 释放资源
            release()
        }
        // Set before showAtLocation, after all listeners are attached, so a second call during the
        // show is rejected by the guard at the top.
        dialogShowing = true
        appScoreGuideDialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0)
        AnalysisReporter.getInstance().reportEvent("引导评价弹窗", "出现引导评价弹窗")
    }

    // 用于阻止对话框显示的标志
    private var scoreDialogBlocked = false

    /**
     * 取消进行中的倒计时定时器.
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 跟踪音频播放活动.
     */
    fun onAudioPlayed() {
        // Counter is in-memory only and starts at zero for each instance.
        audioPlayCount++
        Logger2.debug("AppScoreGuideDialogViewManager.播放次数满足条件>>>: ${meetsAudioCondition()}")
        // The check uses equality, so with a threshold of 2 only the second play posts the event;
        // the third and later plays do not.
        if (meetsAudioCondition()) {
            EventBus.getDefault().post(ScoreGuideEvent())
        }
    }

    /**
     * 根据配置重置评分引导条件.
     */
    fun resetConditionsFromConfig() {
        // Show limit comes from global config; the other thresholds are fixed values written to
        // PreferenceStore.
        val times = GlobalConfigDataHelper.getInstance().commentTimes
        setDialogShowLimit(times)
        setCollectionCountCondition(2)
        setAudioPlayCountCondition(2)
        setLaunchDayCondition(5)
        // Stores 60000, the product 1 × 60 × 1000, under the minute key.
        setLaunchMinuteCondition(1 * 60 * 1000)
    }

    /**
     * 跟踪应用启动频率.
     */
    fun recordLaunchDay() {
        // Formats the current day in the default time zone so it can be compared with the stored
        // string.
        val today = SimpleDateFormat("yyyyMMdd").format(Date())
        val lastLaunchDate = PreferenceStore.getInstance().getString("KEY_LAST_LAUNCH_DATE", "")
        Logger2.debug("AppScoreGuideDialogViewManager.登陆天数满足条件>>>: ${TextUtils.isEmpty(lastLaunchDate) || !today.equals(
            lastLaunchDate
        )}")
        // Counts a day whenever today differs from the last recorded day, so several launches on
        // one day add one and days need not be consecutive.
        if (TextUtils.isEmpty(lastLaunchDate) || !today.equals(lastLaunchDate)) {
            launchDayCount++
            PreferenceStore.getInstance().putInt("KEY_LAUNCH_DAY_COUNT", launchDayCount)
            PreferenceStore.getInstance().putString("KEY_LAST_LAUNCH_DATE", today)
        }
    }

    /**
     * 检查音频条件是否满足.
     */
    fun meetsAudioCondition(): Boolean = (audioPlayCount == audioPlayCountCondition) && meetsShowConditions()

    /**
     * 检查事件条件是否满足.
     */
    fun meetsEventCondition(): Boolean = (eventCount == collectionCountCondition) && meetsShowConditions()

    /**
     * 清理资源并取消订阅EventBus.
     */
    fun release() {
        // Unregistering here means any later event delivery depends on scheduleShowGuide
        // registering again.
        EventBus.getDefault().unregister(this)
        contextRef = null
        anchorView = null
    }

    /**
     * 处理来自EventBus的主线程事件.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * A collect event raises the counter; un-collecting does not lower it.
     */
    fun onEventMainThread(event: AlbumCollectState) { // 收藏或取消收藏事件
        if (event.isCollected) {
            incrementEventCount()
        }

        // While audio is playing, the event is forwarded as a ScoreGuideEvent and the popup path
        // is skipped for this event.
        if (event.isPlaying) {
            EventBus.getDefault().post(ScoreGuideEvent())
            return
        }

        // The top activity's decor view serves as the anchor, and the activity supplies the
        // context for inflation.
        if (meetsEventCondition()) {
            val topActivity = ActivityUtils.getTopActivity()
            topActivity?.run {
                scheduleShowGuide(this, topActivity.window.decorView)
            }
        }
    }

    /**
     * 调度评分引导的显示.
     */
    fun scheduleShowGuide(context: Context, anchorView: View) {
        // 自动订阅EventBus（如果尚未订阅）
        if (!EventBus.getDefault().isRegistered(this)) {
            // Needed after a dismiss, because release has unregistered this instance.
            EventBus.getDefault().register(this)
        }
        // Held weakly so a pending timer does not keep the activity alive; showScoreGuideDialog
        // returns when the context is gone.
        contextRef = WeakReference(context)
        this.anchorView = anchorView

        // 如果评分引导已禁用，不显示
        if (scoreGuideDisabled) {
            // Drops the anchor at once, since no show will use it.
            this.anchorView = null
            return
        }

        // 短暂延迟后显示引导
        io.reactivex.Observable.timer(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread 500 ms later; the guard inside handles a popup that is
                // already showing.
                showScoreGuideDialog()
            }
    }

    /**
     * 辅助方法：增加事件计数器.
     */
    fun incrementEventCount() {
        // In-memory only; it restarts at zero with each new instance.
        eventCount++
    }

    /**
     * 辅助方法：保存当前应用版本.
     */
    fun saveAppVersion() {
        // Records the current version code so the next construction does not reset counters again.
        PreferenceStore.getInstance()
            .putInt("KEY_APP_VERSION", AppUtils.getAppVersionCode())
    }

    /**
     * The instance is created when the companion initializes, so the constructor's EventBus
     * registration and preference reads run on first access.
     */
    companion object {
        // 页面类名列表
        private val supportedActivities = arrayOf(
            "com.ralbetec.jalnoren.android.main.MainActivity",
            "com.ralbetec.jalnoren.android.story.album.AlbumDetailActivity",
            "com.ralbetec.jalnoren.android.story.audio.AudioPlayActivity"
        )

        // 新用户第一次访问我的标签页的标志键
        private val newUserFirstMineTabKey = "newUserFirstMineTab"

        // 单例实例
        val instance = AppScoreGuideManager()
    }
}
