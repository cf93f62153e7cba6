/*
 * Adds click detection to a FadingEdgeLayout without taking over touches. onInterceptTouchEvent
 * records where a press starts. On release, if the finger stayed within the touch slop on both
 * axes, it calls hookClickBlock. It always returns the parent class's result, so children still
 * receive the gesture.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.manuscript.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ralbetec.jalnoren.base.widget.FadingEdgeLayout
import logging.Logger2
import kotlin.math.abs

class HookClickLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : FadingEdgeLayout(context, attrs, defStyle!!) {

    private var downX = 0f
    private var downY = 0f
    private val mTouchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    var hookClickBlock: (() -> Unit)? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.downX = x
                this.downY = y
            }

            MotionEvent.ACTION_UP -> {
                // A release within the touch slop of the press counts as a click
                val currentXSlop = x - downX
                val currentYSlop = y - downY
                // Both axes must stay strictly under the slop. Example: with a 16 px slop, a
                // release 10 px right and 5 px down fires the block, while moving 16 px or more on
                // either axis does not.
                if (abs(currentXSlop) < mTouchSlop && abs(currentYSlop) < mTouchSlop) {
                    Logger2.d("onInterceptTouchEvent.up...........")
                    hookClickBlock?.invoke()
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
