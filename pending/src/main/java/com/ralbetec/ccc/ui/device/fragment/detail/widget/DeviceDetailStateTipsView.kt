/*
 * Shows a one-line status tip on a device detail screen, driven by the integer codes in State.
 * Callers move it between states through setLowPowerTips and hide. setupTipsText ignores a repeat
 * of the current state, clears everything through reset, and then sets the text, the loading icon
 * and the enabled flag. In the two connecting states, a posted runnable animates trailing dots
 * every 300 ms until reset or another state removes it. While attached, the view listens to
 * DeviceStateDepository and turns power changes for its deviceInfo into low-power tips.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

import devicestate.DeviceStateDepository
import devicestate.DeviceStateListenerAdapter

import app.toast.ClickThrottle

import logging.Logger2

class DeviceDetailStateTipsView : CommonConstrainLayout {

    companion object {
        /**
         * Checks the shared ClickThrottle first, so a quick second tap does nothing. The log line
         * runs even when no retry block is set.
         */
        private fun onRetryClick(detailView: DeviceDetailStateTipsView, view: View) {
            if(ClickThrottle.isCalledTooQuickly()) return
            detailView.retryClickBlock?.invoke()
            Logger2.tag("devxxx").log("点击重试")
        }
    }

    /** 重试点击事件 */
    var retryClickBlock: (() -> Unit)? = null

    /** Child views already looked up, by id. */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The nullable style argument is force-unwrapped, so passing null throws. The two shorter
     * constructors always pass 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int?) : super(
        context,
        attrs,
        defStyleAttr!!
    )

    init {
        // Inflates the layout into this view. Its children are then reached through
        // findViewCached.
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_detail_state_tips, this)
        // Clicks reach onRetryClick only while the view is enabled, and setupTipsText enables it
        // only for STATE_MQTT_GET_DEVICE_ERR.
        setOnClickListener{ v ->
            onRetryClick(this, v)
        }
    }

    private var deviceInfo: DeviceInfo? = null
    private var state = 0
    /**
     * Counts the dots appended since the base text was last restored. reset does not clear it, so
     * a new connecting state can start partway through a cycle.
     */
    private var dotCount = 0
    private val dotsRunnable = object : Runnable {
        override fun run() {
            // Drops any other pending copy of itself, so at most one post is queued. For states
            // other than the two connecting ones it does not repost, which ends the animation.
            this@DeviceDetailStateTipsView.removeCallbacks(this)
            when (state) {
                State.STATE_SEARCH_CONNECT, State.STATE_MQTT_CONNECT -> appendDots()
            }
            findViewCached<CommonTextView>(R.id.tv_state_tips).requestLayout()
        }
    }
    /**
     * Holds the tip text without dots, which appendDots restores at the end of each cycle.
     */
    private var baseTipsText: CharSequence = ""
    private val eventListener = object : DeviceStateListenerAdapter() {
        // The status value is passed on to onDeviceStatus as the power level.
        override fun onPowerChanged(deviceId: String, status: Int, value: Int) {
            super.onPowerChanged(deviceId, status, value)
            onDeviceStatus(deviceId, status)
        }
    }

    /**
     * Sets state back to STATE_NONE, so the next setupTipsText call with any other state always
     * applies. It also stops the dot loop and hides the loading icon.
     */
    private fun reset() {
        state = State.STATE_NONE
        baseTipsText = ""
        findViewCached<CommonTextView>(R.id.tv_state_tips_placeholder).text = ""
        hideLoading()
        removeCallbacks(dotsRunnable)
    }

    private fun onDeviceStatus(deviceId: String, status: Int) {
        val deviceInfo = this.deviceInfo ?: return
        // Only the tracked device, and only while it is online, can change the tip.
        if (deviceInfo.deviceID == deviceId && deviceInfo.isOnline()) {
            setLowPowerTips(status)
        }
    }

    private fun appendDots() {
        findViewCached<CommonTextView>(R.id.tv_state_tips).append(".")

        // The post-increment compares the old count. Setup shows the base text plus one dot (count
        // 1), then two dots (2), then three (3). On the fourth run a fourth dot is appended, the
        // old count 3 matches, and the text snaps back to the base. Each 300 ms step therefore
        // cycles through 1, 2, 3 and 0 dots.
        if (dotCount++ == 3) {
            dotCount = 0
            findViewCached<CommonTextView>(R.id.tv_state_tips).text = baseTipsText
        }
        postDelayed(dotsRunnable, 300)
    }

    private fun setupTipsText(state: Int) {
        // A same-state call returns before reset, so a running dot animation is not restarted.
        if (this.state == state) {
            return
        }
        reset()
        visibility = VISIBLE

        this.state = state
        removeCallbacks(dotsRunnable)
        isEnabled = state == State.STATE_MQTT_GET_DEVICE_ERR
        when (state) {
            State.STATE_SEARCH_CONNECT -> {
                findViewCached<CommonTextView>(R.id.tv_state_tips_placeholder).text = "正在获取设备最新状态..."
                val tipsText = resources.getString(R.string.selsaria_mqtt_search_connect_state_tips)
                findViewCached<CommonTextView>(R.id.tv_state_tips).text = tipsText
                baseTipsText = tipsText
                appendDots()
            }

            State.STATE_MQTT_CONNECT -> {
                findViewCached<CommonTextView>(R.id.tv_state_tips_placeholder).text = "正在连接设备..."
                val tipsText = resources.getString(R.string.selsaria_mqtt_connect_tips)
                findViewCached<CommonTextView>(R.id.tv_state_tips).text = tipsText
                baseTipsText = tipsText
                appendDots()
            }

            State.STATE_MQTT_CONNECT_ERR -> {
                // The format argument is one of two literal words, chosen by padMode.
                findViewCached<CommonTextView>(R.id.tv_state_tips)
                    .text = String.format(
                    resources.getString(R.string.selsaria_mqtt_connect_fail_tips),
                    if (padMode) "平板" else "手机"
                )
            }

            State.STATE_MQTT_GET_DEVICE_ERR -> {
                // The loading icon is shown only in this state. Every other state leaves it hidden
                // by reset.
                setLoadingVisible(true)
                findViewCached<CommonTextView>(R.id.tv_state_tips)
                    .text = resources.getString(R.string.selsaria_mqtt_get_device_err_tips)
            }

            State.STATE_DEVICE_LOW_POWER -> {
                findViewCached<CommonTextView>(R.id.tv_state_tips)
                    .text = resources.getString(R.string.selsaria_low_power_tips)
            }

        }
    }

    fun hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = INVISIBLE
        state = State.STATE_NONE
        reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while the view is attached, so a detached view gets no
        // power callbacks.
        DeviceStateDepository.getInstance().addListener(eventListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DeviceStateDepository.getInstance().removeListener(eventListener)
    }

    /***
     * 低电量提示
     * @param lower 电量
     */
    fun setLowPowerTips(lower: Int) {
        // The bounds are inclusive: 0 and 20 show the low-power tip, while 21 or -1 hide the view,
        // whatever tip it was showing.
        if (lower in 0..20) {
            setupTipsText(State.STATE_DEVICE_LOW_POWER)
        } else {
            hide()
        }
    }

    private fun hideLoading() {
        setLoadingVisible(false)
    }

    private fun setLoadingVisible(visible: Boolean) {
        findViewCached<ImageView>(R.id.iv_state_tips_loading).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /** Looks up a child view by id, caching the result. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // A lookup that returns null is not cached, so a missing id is searched again on every
        // call. The cast to T is unchecked, so asking for the wrong view type fails only where the
        // result is used.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    /**
     * These codes are compared only for equality. STATE_NONE equals the initial value of state.
     */
    object State {
        const val STATE_NONE = 0
        const val STATE_SEARCH_CONNECT = 1000
        const val STATE_MQTT_CONNECT = 2000
        const val STATE_MQTT_CONNECT_ERR = 2001
        const val STATE_MQTT_GET_DEVICE_ERR = 1001

        const val STATE_DEVICE_LOW_POWER = 9
    }

}
