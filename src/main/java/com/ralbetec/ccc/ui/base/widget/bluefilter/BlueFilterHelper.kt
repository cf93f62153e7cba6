/*
 * Tints the host screen by placing a translucent orange view in its own window above the activity
 * content. The constructor registers a local broadcast receiver whose boolean extra adds or
 * removes that view. For an AppCompatActivity it also observes the lifecycle, so ON_CREATE applies
 * the saved setting and ON_DESTROY removes the view and unregisters the receiver. The overlay view
 * and the cached screen length are the only state, and every path shares them.
 */
package com.ralbetec.ccc.ui.base.widget.bluefilter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralbetec.android.modulebase.library.helper.SettingHelper
import logging.Logger2

/**
 * 蓝光过滤功能实现类
 */
class BlueFilterHelper(ctx: Context) : LifecycleEventObserver {
    private val context =ctx
    private val switchReceiver =BlueFilterSwitchBroadcastReceiver()

    //放在最顶层的蓝光过滤视图
    private var overlayView: View? = null
    /**
     * Longest side of the real display in pixels, measured once and reused as the overlay height;
     * 0 means not yet measured.
     */
    private var screenSize = 0

    init {
        val intentFilter = IntentFilter("com.ralbetec.android.action.SWITCH_BLUE_FILTER")
        LocalBroadcastManager.getInstance(ctx).registerReceiver(switchReceiver, intentFilter)
        // Other contexts get no lifecycle callbacks, so only broadcasts show or hide the overlay.
        if(ctx is AppCompatActivity){
            // An observer added after onCreate is still brought up to the current state by the
            // registry, so it receives ON_CREATE then too.
            ctx.lifecycle.addObserver(this)
        }
    }

    /**
     * 删除view
     */
    private fun removeOverlay() {
        if (overlayView == null) return
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The view is removed synchronously and the field is then cleared, so the next addOverlay
        // builds a fresh view instead of reusing the detached one.
        windowManager.removeViewImmediate(overlayView)
        Logger2.tag("blue_filter").log("关闭蓝光")
        overlayView = null
    }

    /**
     * 初始化待显示的view
     */
    private fun prepareOverlay(){
        if (screenSize == 0) {
            val size = Point()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getRealSize(size)
            // Taking the longer side keeps the view tall enough after rotation; for a 1080x2400
            // display screenSize becomes 2400 in both orientations.
            screenSize = Math.max(size.x, size.y)
        }
        if (overlayView == null) {
            // The colour string is ARGB with alpha 0x3f, so the tint is about a quarter opaque and
            // the content beneath stays visible.
            overlayView = View(context)
            //设置为橙色
            overlayView?.setBackgroundColor(Color.parseColor("#3f8c5600"))
        }
    }

    /**
     * 将蓝光过滤视图添加到窗口顶层
     */
    private fun addOverlay() {
        // Already shown: the view is attached to the window manager, so adding it again would fail.
        if (overlayView?.parent != null) return
        if (overlayView == null) {
            prepareOverlay()
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The not-focusable and not-touchable flags let key and touch input reach the activity
        // underneath, and the layout flags let the view extend past the system bars.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            screenSize,//屏幕高度
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
            PixelFormat.TRANSLUCENT
        )
        //允许SystemUI处于隐藏状态
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        params.gravity = Gravity.TOP
        params.y = 0
        windowManager.addView(overlayView, params)
        Logger2.tag("blue_filter").log("开启蓝光")
    }

    /**
     * 显示或隐藏蓝光过滤屏
     * 读取设置，判断是否开启蓝光过滤
     */
    private fun applyFilterState() {
        if (SettingHelper.getDefault().isBlueFilter) {
            addOverlay()
        } else {
            removeOverlay()
        }
    }

    /**
     * 广播切换蓝光状态
     */
    inner class BlueFilterSwitchBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context1: Context?, intent: Intent?) {
            if (intent != null) {
                // A missing extra reads as false, so such a broadcast removes the overlay; the
                // saved setting is not changed here.
                val isOn = intent.getBooleanExtra("blueFilter", false)
                if (isOn) {
                    addOverlay()
                } else {
                    removeOverlay()
                }
            }
        }
    }


    //-------------------------------接口实现---------------------------------------

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> applyFilterState()
            Lifecycle.Event.ON_DESTROY -> {
                removeOverlay()
                LocalBroadcastManager.getInstance(context).unregisterReceiver(switchReceiver)
            }
            else -> {}
        }
    }
}
