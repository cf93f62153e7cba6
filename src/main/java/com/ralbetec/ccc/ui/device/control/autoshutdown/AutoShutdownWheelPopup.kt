/*
 * Shows a popup that slides up from the bottom, with a wheel of time options read from a string
 * array. Callers set deviceID, requestAllowBlock and setBlock before showing it. On OK it first
 * asks requestAllowBlock; if that is allowed, it waits for the dismiss to finish and then passes
 * the chosen value to setBlock. Tapping outside or pressing Cancel only dismisses.
 */
package com.ralbetec.ccc.ui.device.control.autoshutdown

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.toast.ClickThrottle
import app.view.isTablet
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView
import adapter.ArrayWheelAdapter

/**
 * 自动关机设置
 */
class AutoShutdownWheelPopup(context: Context) : FixFullScreenPopupView(context),
    View.OnClickListener {

    private val dateList: List<String> by lazy {
        resources.getStringArray(R.array.auto_shutdown_time_list).toList()
    }

    /**
     * Receives (index + 1) * 5 * 60 for the wheel position. The default index 2 gives 900, and
     * index 0 gives 300.
     */
    var setBlock: ((Long) -> Unit)? = null
    var deviceID: String = ""
    /**
     * Defaults to false, so unless a caller replaces it, OK only closes the popup.
     */
    var requestAllowBlock: () -> Boolean = { false }

    /**
     * popup内容
     */
    private val outLayout: View by lazy {
        findViewById(R.id.out_layout)
    }

    /**
     * 时间容器
     */
    private val container: View by lazy {
        findViewById(R.id.timer_container)
    }

    /**
     * 取消按钮
     */
    private val cancel: View by lazy {
        findViewById(R.id.cancel_button)
    }

    private val ok: TextView by lazy {
        findViewById(R.id.ok_button)
    }

    private val beginTimeWheel: WheelView by lazy {
        findViewById(R.id.begin_time_wheel)
    }

    override fun configPopup() {
        super.configPopup()
        popupInfo.apply {
            popupAnimation = com.lxj.xpopup.enums.PopupAnimation.TranslateFromBottom
            hasShadowBg = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        //注册事件
        outLayout.setOnClickListener(this)
        // container has a listener but no branch in onClick, so taps on it do nothing.
        container.setOnClickListener(this)
        ok.setOnClickListener(this)
        cancel.setOnClickListener(this)
        //设置轮盘信息
        beginTimeWheel.apply {
            // The wheel opens on the third entry, index 2.
            configureWheel(this, 2)
        }
    }


    override fun onClick(v: View?) {
        if (v == null) return
        if (ClickThrottle.isCalledTooQuickly()) return
        // 点击事件
        if (v === outLayout || v === cancel) {
            // 点击外部和取消
            dismiss()
        } else if (v === ok) {
            //其他设备在他处发出了命令
            if (!requestAllowBlock()) {
                // A failed check closes the popup without calling setBlock.
                dismiss()
                return
            }

            // 点击确定
            // 点击确定的回调
            dismissWith {
                // 时间选择
                val timeIndex = beginTimeWheel.currentItem
                // 得到时间
                setBlock?.invoke((timeIndex + 1) * 5 * 60L)
            }
        }
    }

    /**
     * 加载布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_popup_auto_shutdown_wheel
    }

    private fun configureWheel(wheel: WheelView, index: Int) {
        wheel.gravity = Gravity.CENTER
        // Tablets get 30f text; other devices get 18f.
        wheel.textSize =
            if (isTablet()) 30f else 18f
        wheel.isCenterLabel(false)
        // The value sent depends only on the selected index, not on the entry's text.
        wheel.setAdapter(ArrayWheelAdapter<String>(dateList))// 设置显示数据
        wheel.currentItem = index// 初始化时显示的数据
        wheel.isCyclic = false// 不循环滚动
        wheel.setAlphaGradient(true)
        wheel.itemsVisibleCount = 7//设置显示个数
        wheel.lineSpacingMultiplier = 2.5f//设置间距倍数
        wheel.setDividerColor(Color.parseColor("#3373cdff"))
        wheel.setTextColorCenter(Color.parseColor("#FF38BCFF"))
    }
}
