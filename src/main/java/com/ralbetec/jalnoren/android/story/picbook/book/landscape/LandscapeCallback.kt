/*
 * Lets the landscape reader's page logic drive the screen. The logic reports page and index
 * changes, asks for scrolls, pauses and guides, and checks popup state before it turns a page.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape

/**
 * 绘本阅读页（横屏）：翻页逻辑 [com.ralbetec.jalnoren.android.story.picbook.book.landscape.logic.PicPlayLogicLrcManager]
 * 告诉它页的变化、要翻到的页与要提示的事，并问它弹窗与全屏的状态
 */
interface LandscapeCallback {
    /** 当前页变了：itemPosition 从封面 0 起；isFlipping 为用户翻的页，isNextPage 为向后翻 */
    fun onPageChanged(itemPosition: Int, isFlipping: Boolean, isNextPage: Boolean)

    fun onAutoFullScreen()

    fun onManualExitFullScreen()

    fun onManualFullScreen(isFullScreen: Boolean)

    fun onResetScroll()

    fun onPopupMaskClick()

    /**
     * While this returns true, PicPlayLogicLrcManager skips its automatic page turn.
     */
    fun isPopupShowing(): Boolean

    /** 在封面上再往前翻 */
    fun onPrevFromCover()

    fun onFirstPageReached()

    /** mode 0 收起工具栏，其他为显示 */
    fun onToolsVisibilityChanged(mode: Int)

    /** 随音频自动翻到下一页 */
    fun onAutoPageTurn()

    /** 翻到第 page 页（封面为 0） */
    fun onScrollToPage(page: Int)

    /**
     * Called after a forward flip by the user, once the audio has been moved to the new page.
     */
    fun onSwipeLeftToNext()

    /** 页码变了：pageSum 为"当前页/总页数" */
    fun onPageIndexChanged(page: Int, pageSum: String, forceResetManual: Boolean)

    /**
     * Called when the user flips back to the cover.
     */
    fun pausePlayerIfPlaying()

    /** 手动翻页时，一页读完，提示用户翻页 */
    fun showManualFlipGuide()

    fun scheduleTapCheck()

    fun setAutoFlipAllowed(allowed: Boolean)

    fun isFullScreen(): Boolean
}
