/*
 * Shows a sleep-timer popup that stops playback after a preset time, after a custom time picked on
 * a wheel, or after a number of episodes. Each choice is written to TimerManager and broadcast as
 * a Point2 event: x is milliseconds when y is 1, and x is the episode count when y is 2. Every
 * choice except turning the timer off is also reported to StoryAnalytics. While the popup is
 * registered, between onCreate and dismiss, those events arrive on the main thread and rewrite the
 * subtitle. selectedTimer holds the current selection, and refreshOptionStates repaints the option
 * views from it.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.timer

import adapter.ArrayWheelAdapter
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import app.eventbus.EventBusHelper
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.timer.TimerManager
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView
import app.view.isTablet
import app.model2.Point2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.audio3.TimeFormatter
import app.toast.ToastUtils
import app.ui.wheel2.WheelListener

class AudioTimerControlPopup(context: Context, private val audioTag:String) : FixFullScreenPopupView(context) {

    private val wheelItems = mutableListOf<String>()
    /**
     * Custom value for the wheel's initial position 11 (60 minutes), used by confirm when the
     * wheel listener has not yet stored another value.
     */
    private var wheelSelection = minutesToIndex(11 + 1)
    /**
     * Selection state: 0 to 7 is a position in optionList, and 1000 to 1120 is a custom time
     * stored as 1000 plus minutes.
     */
    private var selectedTimer: Int = 0

    override fun configPopup() {
        super.configPopup()
        popupInfo.hasShadowBg = true
        // Tablets scale in from the center and phones slide up from the bottom, matching the
        // vertical bias chosen in updateContainerBias.
        popupInfo.popupAnimation = (if (isTablet()) com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter else com.lxj.xpopup.enums.PopupAnimation.TranslateFromBottom)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.story_audio_timer_popup
    }

    override fun onCreate() {
        super.onCreate()

        // Restores the last selection, but the check below resets it to 0 (Off) when no episodes
        // and no time remain, so a finished timer shows Off.
        selectedTimer = TimerManager.getInstance().uiSelectedPosition
        val episodesRemaining = TimerManager.getInstance().episodesRemaining
        val timingTime = TimerManager.getInstance().timingTime
        if (episodesRemaining == 0 && timingTime == 0) {
            selectedTimer = 0
            timerPopupSubtitle.text = ""
        } else {
            // Any mode string other than the two timed modes clears the subtitle, the same as
            // TimerModeNone.
            when (TimerManager.getInstance().timerMode) {
                "TimerModeNone" -> {
                    timerPopupSubtitle.text = ""
                }

                "TimerModeTime" -> {
                    timerPopupSubtitle.text = TimeFormatter.formatDuration(timingTime) + "后停止播放"
                }

                "TimerModeEpisodes" -> {
                    timerPopupSubtitle.text = "${episodesRemaining}${audioTag}后停止播放"
                }

                else -> {
                    timerPopupSubtitle.text = ""
                }
            }
        }
        // Runs after selectedTimer is settled so the right option is highlighted.
        refreshOptionStates()

        // Pairs with the unregister call in dismiss; while registered, this popup also receives
        // the Point2 events it posts itself.
        EventBusHelper.register(this)

        // Turning the timer off and the episode options work without playback; the time options
        // and the custom confirm need audio to be playing.
        vTimerOff.setOnClickListener { setTimeTimer(0, 0) }
        vTimerMin10.setOnClickListener {
            if (!checkAudioPlaying()) return@setOnClickListener
            setTimeTimer(1, 10)
        }
        vTimerMin20.setOnClickListener {
            if (!checkAudioPlaying()) return@setOnClickListener
            setTimeTimer(2, 20)
        }
        vTimerMin30.setOnClickListener {
            if (!checkAudioPlaying()) return@setOnClickListener
            setTimeTimer(3, 30)
        }
        timerCustomConfirm.setOnClickListener {
            if (!checkAudioPlaying()) return@setOnClickListener
            confirmCustomTimer()
        }
        // The first argument is the option's position in optionList, the second the episode count;
        // count 1 is labelled as the current episode.
        vTimer1Song.setOnClickListener { setEpisodeTimer(4, 1) }
        vTimer2Song.setOnClickListener { setEpisodeTimer(5, 2) }
        vTimer3Song.setOnClickListener { setEpisodeTimer(6, 3) }
        vTimer4Song.setOnClickListener { setEpisodeTimer(7, 4) }
        vTimerCustom.setOnClickListener { showCustomPanel() }
        vQuitCustom.setOnClickListener { showDefaultPanel() }
        outTimerPopup.setOnClickListener { dismiss() }
        ivClosePopup.setOnClickListener { dismiss() }

        vTimer1Song.text = "当前${audioTag}"
        vTimer2Song.text = "2${audioTag}"
        vTimer3Song.text = "3${audioTag}"
        vTimer4Song.text = "4${audioTag}"

        updateContainerBias()
    }

    override fun dismiss() {
        EventBusHelper.unregister(this)
        super.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(point: Point2) {
        // An x of 0 means the timer was cleared, for example by setTimeTimer(0, 0) posting
        // Point2(0, 1), so the selection returns to Off.
        if (point.x == 0) {
            timerPopupSubtitle.text = ""
            selectedTimer = 0
            refreshOptionStates()
            return
        }
        when (point.y) {
            1 -> {
                // x is milliseconds, as TimerManager's ticks and setTimeTimer post it.
                timerPopupSubtitle.text = TimeFormatter.formatDuration(point.x / 1000) + "后停止播放"
            }

            2 -> {
                // Episode events carry the remaining count in x, so Point2(3, 2) shows 3 followed
                // by audioTag.
                timerPopupSubtitle.text = "${point.x}${audioTag}后停止播放"
            }

            else -> {
                timerPopupSubtitle.text = ""
            }
        }
    }

    /**
     * Stores the position and count in TimerManager, highlights the option and posts Point2(count,
     * 2); for index 5 with count 2, analytics receives 2集.
     */
    private fun setEpisodeTimer(index: Int, minute: Int) {
        TimerManager.getInstance().setUiSelectedPosition(index)
        TimerManager.getInstance().setTimerByEpisodes(minute)
        selectedTimer = index
        refreshOptionStates()
        // 上报定时停止播放的集数事件
        val episodeCount =
            if (minute == 1) "当前集" else "${minute}集"
        StoryAnalytics.reportTimingOff(episodeCount)
        EventBusHelper.post(Point2(minute, 2))
    }

    private fun setTimeTimer(index: Int, minute: Int) {
        // Example: minute 20 gives 1,200,000 ms for the event and 1,200 seconds for TimerManager;
        // minute 0 gives 0 for both, which turns the timer off.
        val millis = minute * 60 * 1000
        TimerManager.getInstance().setUiSelectedPosition(index)
        TimerManager.getInstance().setTimerByTime(minute * 60)
        selectedTimer = index
        refreshOptionStates()
        // Turning the timer off (minute 0) is not reported.
        if (minute != 0) {
            // Custom selections arrive from confirmCustomTimer as 1000 plus minutes, so index 1060
            // is reported as 自定义时长 with 60分钟, while preset positions 1 to 3 report only their
            // minutes.
            val isCustom = index >= 1000
            val customTime = if (isCustom) "自定义时长" else "${minute}分钟"
            val timerTime = if (isCustom) "${minute}分钟" else null
            // 上报定时停止播放的时长事件
            StoryAnalytics.reportTimingOff(customTime, timerTime)
        }
        EventBusHelper.post(Point2(millis, 1))
    }

    private fun confirmCustomTimer() {
        // Returns to the preset panel before applying, so the custom option is visible when it is
        // highlighted; wheelSelection 1060 becomes setTimeTimer(1060, 60).
        showDefaultPanel()
        setTimeTimer(wheelSelection, indexToMinutes(wheelSelection))
    }

    private fun updateContainerBias() {
        val container = findViewById<ShadowLayout>(R.id.timer_popup_container)
        // Tablets center the container vertically (0.5) and phones pin it to the bottom (1).
        val bias = if (isTablet()) 0.5f else 1f
        ConstraintProperties(container).verticalBias(bias)
    }

    /**
     * Called only from showCustomPanel while wheelItems is empty, so the wheel is built on the
     * first open; if the string array is empty, it runs again on every open.
     */
    private fun setupWheel() {
        wheelItems.addAll(resources.getStringArray(R.array.audio_timer_control_list).asList())
        val textSize = if (isTablet()) 22f else 18f
        val marginRatio = if (isTablet()) 7.730769f else 7.6136365f
        // Divider width is a fraction of the wheel's measured width: on a phone, 700 px /
        // 7.6136365 ≈ 91.9, which truncates to 91.
        val dividerWidth = (customWheelView.measuredWidth / marginRatio).toInt()
        customWheelView.setLabelCentered(false)
        customWheelView.setAdapter(ArrayWheelAdapter<String>(wheelItems))
        customWheelView.setGravity(Gravity.CENTER)
        customWheelView.setTextSize(textSize)
        customWheelView.setCyclic(false)
        customWheelView.setAlphaGradient(true)
        customWheelView.setItemsVisibleCount(5)
        customWheelView.setLineSpacingMultiplier(2.5f)
        customWheelView.setDividerColor(Color.parseColor("#FFA5F2B2"))
        customWheelView.setDividerWidth(dividerWidth)
        customWheelView.setTextColorCenter(Color.parseColor("#FF11C258"))
        customWheelView.setOnItemSelectedListener(object : WheelListener {
            override fun onIndexSelected(index: Int) {
                // Wheel index i stands for (i + 1) × 5 minutes, so index 0 gives 1005 and index 11
                // gives 1060.
                wheelSelection = minutesToIndex(index + 1)
            }
        })
        // Starts at index 11, matching the initial wheelSelection of 60 minutes.
        customWheelView.setCurrentItem(11)
    }

    private fun checkAudioPlaying(): Boolean {
        // Shows a toast and returns false when nothing is playing, so the caller skips setting the
        // timer.
        if (MediaManager.getInstance().isPlayingOrRadio) return true
        ToastUtils.showToast(context, "请先播放音频")
        return false
    }

    private fun refreshOptionStates() {
        // 1000..1120 covers custom times up to 120 minutes (wheel index 23); such a selection
        // clears every preset highlight and shows the minutes on the custom option.
        if (selectedTimer in 1000..1120) {
            optionList.forEach { it.setChosen(false) }
            vTimerCustom.setChosen(true)
            vTimerCustom.setText("自定义: 已选${indexToMinutes(selectedTimer)}分钟")
        } else {
            vTimerCustom.setChosen(false)
            vTimerCustom.setText("自定义时长")
            // A preset selection highlights the option whose list position equals selectedTimer;
            // values outside 0..7 highlight none.
            optionList.forEachIndexed { index, option ->
                option?.setChosen(index == selectedTimer)
            }
        }
    }

    /**
     * The order sets the indices passed to setTimeTimer and setEpisodeTimer; the lazy value caches
     * the views on first access, which happens in onCreate after super.onCreate.
     */
    private val optionList : ArrayList<TimerOptionView> by lazy {
        arrayListOf(
            vTimerOff,
            vTimerMin10,
            vTimerMin20,
            vTimerMin30,
            vTimer1Song,
            vTimer2Song,
            vTimer3Song,
            vTimer4Song
        )
    }

    private fun showCustomPanel() {
        if (wheelItems.isEmpty()) setupWheel()
        // INVISIBLE keeps the preset panel's space in the layout while the wheel panel and confirm
        // button are shown; the close icon is hidden meanwhile.
        clDefaultTimer.visibility = View.INVISIBLE
        ivClosePopup.visibility = View.GONE
        clCustomTimer.visibility = View.VISIBLE
        timerCustomConfirm.visibility = View.VISIBLE
    }

    private fun showDefaultPanel() {
        clDefaultTimer.visibility = View.VISIBLE
        ivClosePopup.visibility = View.VISIBLE
        clCustomTimer.visibility = View.GONE
        timerCustomConfirm.visibility = View.GONE
    }

    /**
     * Custom selections are stored as 1000 plus minutes, so 1045 reads back as 45.
     */
    private fun indexToMinutes(index: Int): Int = index - 1000

    /**
     * Takes a count of five-minute steps rather than minutes: minutesToIndex(12) is 1000 + 60 =
     * 1060.
     */
    private fun minutesToIndex(minutes: Int): Int = 1000 + minutes * 5

    /**
     * Each getter runs findViewById on every access instead of caching the view.
     */
    private val vTimerOff get() = findViewById<TimerOptionView>(R.id.v_timer_off)
    private val vTimerMin10 get() = findViewById<TimerOptionView>(R.id.v_timer_min_10)
    private val vTimerMin20 get() = findViewById<TimerOptionView>(R.id.v_timer_min_20)
    private val vTimerMin30 get() = findViewById<TimerOptionView>(R.id.v_timer_min_30)
    private val vTimer1Song get() = findViewById<TimerOptionView>(R.id.v_timer_cur_song)
    private val vTimer2Song get() = findViewById<TimerOptionView>(R.id.v_timer_2_song)
    private val vTimer3Song get() = findViewById<TimerOptionView>(R.id.v_timer_3_song)
    private val vTimer4Song get() = findViewById<TimerOptionView>(R.id.v_timer_4_song)
    private val vTimerCustom get() = findViewById<TimerOptionView>(R.id.v_timer_custom)
    private val vQuitCustom get() = findViewById<View>(R.id.v_quit_custom)
    private val timerCustomConfirm get() = findViewById<View>(R.id.timer_custom_confirm)
    private val outTimerPopup get() = findViewById<View>(R.id.out_timer_popup)
    private val ivClosePopup get() = findViewById<View>(R.id.iv_close_popup)
    private val clDefaultTimer get() = findViewById<ViewGroup>(R.id.cl_default_timer)
    private val clCustomTimer get() = findViewById<ViewGroup>(R.id.cl_custom_timer)
    private val customWheelView get() = findViewById<WheelView>(R.id.wheel_custom_timer)
    private val timerPopupSubtitle get() = findViewById<TextView>(R.id.timer_popup_subtitle)

    companion object
}
