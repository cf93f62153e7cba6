/*
 * Turns a tap on this ScrollView into a click on a parent view, while scrolling still works
 * normally. DOWN records the touch point and marks a click as pending. A move beyond 50 px on
 * either axis clears the pending click. An UP with the click still pending calls performClick on
 * parentView, which defaults to the direct parent on the first touch.
 */
package com.ralbetec.jalnoren.android.story.audio2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

/**
 * 点击区域全部触发 parentView.performClick，但触摸事件既判断父view又判断子view
 *
 */
class ParentClickScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    ScrollView(context, attrs, defStyle) {
    /**
     * Can be set from outside; otherwise the direct parent is taken on the first touch. While it
     * is null, taps are not turned into clicks.
     */
    var parentView: View? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * Set on DOWN, cleared by a large move, and read on UP.
     */
    private var clickPending = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (parentView == null && parent != null && parent is View) {
            parentView = parent as View
        }

        if (parentView != null) {
            val x = ev.x
            val y = ev.y
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    clickPending = true
                    downX = x
                    downY = y
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // 按下后移动距离未超过阈值则视为点击
                    if (clickPending && ev.action == MotionEvent.ACTION_UP) {
                        // CANCEL never clicks. Example: DOWN at (100,100) and UP at (130,140)
                        // clicks, while a MOVE to (100,160) is 60 px away and cancels the click.
                        parentView?.performClick()
                    }
                    downX = 0f
                    downY = 0f
                }

                MotionEvent.ACTION_MOVE -> {
                    // 如果移动距离超过阈值，则不认为是点击
                    if (Math.abs(downX - x) > 50 || Math.abs(downY - y) > 50) {
                        clickPending = false
                    }
                }
            }
        }
        // Every event still goes to ScrollView's own handling, so scrolling and flings work
        // alongside the parent click.
        return super.onTouchEvent(ev)
    }
}
