/*
 * Glide helpers. One is a RecyclerView scroll listener that pauses image requests while the user
 * drags, and resumes them when scrolling goes idle or the drag speed stays steady. The others are
 * ImageView loaders that skip a load when the view's tag already holds the same resource ID or
 * URL.
 */
package com.ralbetec.ccc.ui.base.utils

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.math.abs

fun RecyclerView.glideLoadWithScrollState() {
    // Removes every scroll listener on this RecyclerView, including unrelated ones, so repeated
    // calls leave only one of these.
    clearOnScrollListeners()

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var scrollState = 0
        private var lastScrollY = 0
        // Absolute dy at the moment dragging began; checkRunnable compares it later.
        private var settleY = 0

        // 拖动开始后延迟检查，滑动速度变化不大时恢复加载
        private val checkRunnable = Runnable {
            // Skips when the Activity is destroyed, because Glide.with rejects a destroyed
            // Activity.
            if (this@glideLoadWithScrollState.context is Activity &&
                (this@glideLoadWithScrollState.context as Activity).isDestroyed) {
                return@Runnable
            }
            // Resumes when the latest speed is within 20 of the starting one. For example, settleY
            // 12 and lastScrollY 25 give the range 5..45, so loads resume.
            if (settleY in (lastScrollY - 20)..(lastScrollY + 20)) {
                resumeGlideRequests()
                settleY = 0
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (this@glideLoadWithScrollState.context is Activity &&
                (this@glideLoadWithScrollState.context as Activity).isDestroyed) {
                return
            }

            scrollState = newState
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> resumeGlideRequests()
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    pauseGlideRequests()
                    settleY = abs(lastScrollY)
                    this@glideLoadWithScrollState.apply {
                        removeCallbacks(checkRunnable)
                        // Restarts the 200 ms check, so only one check is pending after each drag
                        // start.
                        postDelayed(checkRunnable, 200)
                    }
                }
                else -> {}
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (this@glideLoadWithScrollState.context is Activity &&
                (this@glideLoadWithScrollState.context as Activity).isDestroyed) {
                return
            }

            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Resumes once consecutive absolute dy values differ by at most 10; for example,
                // 30 then 35 differ by 5. The lower bound 0 always holds.
                abs(lastScrollY - abs(dy)).takeIf { it in 0..10 }?.run {
                    resumeGlideRequests()
                }
            }
            lastScrollY = abs(dy)
        }

        private fun pauseGlideRequests() {
            with(Glide.with(this@glideLoadWithScrollState.context)) {
                // The isPaused guard skips a pause that is already in effect.
                if (!isPaused) {
                    pauseRequests()
                }
            }
        }

        private fun resumeGlideRequests() {
            with(Glide.with(this@glideLoadWithScrollState.context)) {
                if (isPaused) {
                    resumeRequests()
                }
            }
        }
    })
}

/**
 * 加载本地图片
 * @receiver ImageView 目标ImageView控件
 * @param resId @DrawableRes Int 图片资源ID
 * @param placeholderRes @DrawableRes Int 默认图片资源ID
 * @param anim 为false时关闭渐变加载动画
 * @param transform 为false时关闭图片变换
 */
fun ImageView.loadImageRes(@DrawableRes resId: Int,
                           @DrawableRes placeholderRes: Int,
                           anim: Boolean = false,
                           transform: Boolean = false,
) {
    // 两张图片如果同资源，直接丢掉不加载
    val currentTag = tag
    // Loads when the tag is not an Int or holds a different ID; the tag then records resId for the
    // next call.
    if (currentTag !is Int || resId != currentTag) {
        tag = resId
        Glide.with(this).load(resId).placeholder(placeholderRes)
            .error(placeholderRes).apply {
                if (!anim) dontAnimate()
                if (!transform) dontTransform()
            }.into(this)
    }
}

fun ImageView.loadImageUrl(url: String,
                           @DrawableRes placeholderRes: Int,
                           anim: Boolean = false,
                           transform: Boolean = false
) {
    // Loads only when url differs from the tag, and the loaded url is then stored in the tag. An
    // equal tag returns without doing any work.
    if (url != tag) return run {
        tag = url
        Glide.with(this).load(url).placeholder(placeholderRes)
            .error(placeholderRes).apply {
                if (!anim) dontAnimate()
                if (!transform) dontTransform()
            }.into(this)
    }
}
