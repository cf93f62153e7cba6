/*
 * Supplies recommend-page layout sizes as top-level properties whose getters recompute on every
 * read, choosing tablet or phone dp values and converting them to pixels. It also sizes a view
 * from the screen width. Unlike the others, bottomPlayerSpace reads dimension resources, so it
 * needs a Context. The get-prefixed functions return the same values, and their JvmName
 * annotations keep them from clashing with the JVM getters Kotlin generates for the properties of
 * the same name.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.content.Context
import android.view.View
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.story.listen.R
import app.view.isTablet
import app.ui.Dimens.intDpToPixels as dp2px

/**
 * 页面布局常量、尺寸计算与视图尺寸标准化。
 */

// ==================== 尺寸计算属性 ====================
// 将 ratio/padding/margin 收拢到一处，结合 dp2px 与平板判断计算。

/** 水平内边距（像素），根据是否平板适配 */
val horizontalPadding: Int
    get() = if (isTablet()) dp2px(8) else dp2px(12)

/** 卡片外边距（像素），根据是否平板适配 */
val cardMargin: Int
    get() = if (isTablet()) dp2px(24) else dp2px(12)

/** 文本外边距（像素），根据是否平板适配 */
val textMargin: Int
    get() = if (isTablet()) dp2px(14) else dp2px(12)

/** 小卡片比例 */
val coverRatio: Float
    get() = if (isTablet()) 0.195f else 0.267f

/** 大卡片比例 */
val coverRatioLarge: Float
    get() = if (isTablet()) 0.276f else 0.267f

/** 区块间距（像素） */
val sectionSpacing: Int
    get() = if (isTablet()) dp2px(24) else dp2px(12)

/** 宽度比例 */
val widthRatio: Float
    get() = if (isTablet()) 0.55f else 0.95f

/** 水平外边距（像素） */
val horizontalMargin: Int
    get() = if (isTablet()) dp2px(32) else dp2px(20)

/**
 * 底部播放器占用的高度（像素）：12dp + 播放器高度 + 隐藏时的底部外边距，平板上放大 1.06 倍
 */
val Context.bottomPlayerSpace: Int
    get() {
        // Example with density 2, a player height of 100 px and a gone margin of 20 px: 24 + 120
        // gives 144 px on a phone.
        var space = dp2px(12) +
                (resources.getDimensionPixelSize(R.dimen.story_bottom_player_height) +
                        resources.getDimensionPixelSize(R.dimen.story_bottom_player_gone_margin_bottom))
        if (isTablet()) {
            // Truncates after scaling, so 144 px becomes 152.64 and is stored as 152.
            space = (space * 1.06f).toInt()
        }
        return space
    }

// ==================== 视图尺寸标准化函数 ====================

/**
 * 根据屏幕宽度和比例计算并设置视图尺寸。
 *
 * @param authorView 要设置尺寸的视图
 * @param whRatio 宽高比（宽/高）
 * @param widthRatio 宽度占（屏幕宽度减去两侧水平外边距）的比例，默认 0.55
 * @param widthOffset 额外宽度偏移量（像素），默认 0
 */
fun sizeAuthorView(authorView: View, whRatio: Float, widthRatio: Float = 0.55f, widthOffset: Int = 0) {
    // A view without layout params is left untouched; otherwise the params object is changed in
    // place.
    val params = authorView.layoutParams ?: return
    val screenWidth = ScreenUtils.getScreenWidth() - horizontalMargin * 2
    // Here widthRatio is the parameter, which shadows the top-level property, so its default is
    // 0.55 even on phones. Example: a 1080 px screen with 60 px margins on each side leaves 960,
    // and 960 times 0.55 gives 528, plus widthOffset.
    val calculatedWidth = (screenWidth * widthRatio).toInt() + widthOffset
    params.width = calculatedWidth
    // Height is the width divided by whRatio, truncated; for example, 528 / 1.5 gives 352.
    params.height = (calculatedWidth / whRatio).toInt()
}

// The same sizes in the call form that the handlers use.
@JvmName("horizontalPaddingValue") fun getHorizontalPadding(): Int = horizontalPadding
@JvmName("textMarginValue") fun getTextMargin(): Int = textMargin
@JvmName("coverRatioLargeValue") fun getCoverRatioLarge(): Float = coverRatioLarge
@JvmName("sectionSpacingValue") fun getSectionSpacing(): Int = sectionSpacing
@JvmName("widthRatioValue") fun getWidthRatio(): Float = widthRatio
@JvmName("horizontalMarginValue") fun getHorizontalMargin(): Int = horizontalMargin
