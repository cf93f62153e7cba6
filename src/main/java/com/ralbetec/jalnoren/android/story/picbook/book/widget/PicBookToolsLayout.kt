/*
 * A ConstraintLayout overlay for a picture-book player that holds the playback tools (back, play
 * control, flip mode, like, download, fast-flip entrance, page seekbar) and slides them in or out
 * by animating two spacers. Every touch passes through dispatchTouchEvent: a move shows the tools,
 * and a release schedules a check 150 ms later that either toggles them or arms a 3.5 s auto-hide
 * timer. isHidden is the shared state. showTools and hideTools flip it before starting the
 * animator, and the animator listeners read it to pick the final visibility. bindClickListeners
 * must run before onClick sees any clicks, and user actions reach the ToolsCallback set through
 * setToolsCallback.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralbetec.jalnoren.android.story.picbook.book.util.ClickAnimUtil
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.jalnoren.story.picbook.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PicBookToolsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var toolsCallback: ToolsCallback? = null
    /**
     * True from the moment hideTools begins; the animator listeners and handleTap read it to know
     * which direction applies.
     */
    private var isHidden: Boolean = false
    /**
     * Set only by a click on the root container; scheduleTapCheck needs it true to treat a release
     * as a tap.
     */
    private var rootClicked = false
    /**
     * Wall-clock time of the last ACTION_DOWN, used by scheduleTapCheck to measure how long the
     * press lasted.
     */
    private var downTime = 0L
    /**
     * Pending auto-hide timer; startHideToolsTask disposes and replaces it.
     */
    private var hideTask: Disposable? = null
    /**
     * Pending 150 ms tap check; each release disposes the previous one, so only the latest release
     * is evaluated.
     */
    private var upEventTask: Disposable? = null
    /**
     * When true, setRootViewVisible makes the tools root GONE whatever it is asked to show.
     */
    private var forceToGone = false

    //========================On touch Listener Start======================
    private var animationFinished = true
    companion object {
        private var logTag = "==========="
        /**
         * Held in the companion, so one value is shared by every instance; a value of 1 makes
         * ACTION_MOVE skip showing the tools, and resetTouchType sets it back to 0.
         */
        private var touchType = 0
    }

    /**
     * Exactly "LRC" selects the LRC control set; any other value selects the landscape bottom bar,
     * and each assignment refreshes visibility.
     */
    var lrcType: String = "LRC"
        set(value) {
            field = value
            updateControlsVisibility()
        }

    /**
     * Runs from the swdp_180px size down to 0: start() (show) shrinks the spacers to 0, and
     * reverse() (hide) grows them back to that size.
     */
    var animator: ValueAnimator

    init {
        // Inflated into this view, so the findViewById lookups below resolve against the tools
        // layout.
        View.inflate(context, R.layout.picbook_layout_tools, this)
        animator = ValueAnimator.ofInt(resources.getDimensionPixelSize(R.dimen.swdp_180px), 0)
        animator.addListener(object : AnimatorListenerAdapter() {
            // cancel() also ends the animation. If showTools cancels a running hide, this runs
            // while isHidden is still true, so the root turns invisible, and the following start()
            // makes it visible again.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                animationFinished = true
                if (isHidden) {
                    setRootViewVisible(false)
                    if (!isLrcType()) {
                        findViewById<TextView>(R.id.pic_tv_total_page_no_bottom).visibility = View.VISIBLE
                    }
                } else {
                    startHideToolsTask()
                    setRootViewVisible(true)
                }
            }

            // The root is made visible for both directions so the sliding is seen; only a show
            // hides the bottom page number.
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                animationFinished = false
                setRootViewVisible(true)
                if (!isHidden) {
                    findViewById<TextView>(R.id.pic_tv_total_page_no_bottom).visibility = View.INVISIBLE
                }
            }
        })
        // Both spacers get the same height each frame; changing layoutParams alone does not
        // relayout, hence the requestLayout on pic_cl_root.
        animator.addUpdateListener {
            findViewById<Space>(R.id.pic_space_top)!!.layoutParams.apply {
                height = it.animatedValue as Int
            }
            findViewById<Space>(R.id.pic_space_bot)!!.layoutParams.apply {
                height = it.animatedValue as Int
            }
            findViewById<ConstraintLayout>(R.id.pic_cl_root).requestLayout()
        }
        // Same 350 ms duration for showing and hiding.
        animator.duration = 350
        // Applies the initial "LRC" control set.
        updateControlsVisibility()
    }

    fun setForceToGone(forceToGone: Boolean) {
        this.forceToGone = forceToGone
    }

    /**
     * forceToGone takes priority; a plain hide uses INVISIBLE, so the root keeps its space in the
     * layout.
     */
    private fun setRootViewVisible(show: Boolean) {
        findViewById<ConstraintLayout>(R.id.pic_book_tools_root).also {
            it.visibility = if (forceToGone) View.GONE else (if (show) View.VISIBLE else View.INVISIBLE)
        }
    }

    /**
     * Observes each touch before the children do and always passes it on through super, so buttons
     * still receive their clicks.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        LogUtils.log("====>>>: dispatchTouchEvent")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                Log.d(logTag, "dispatchTouchEvent:ACTION_DOWN ")
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                scheduleTapCheck()
                Log.d(logTag, "dispatchTouchEvent:ACTION_UP ")
            }
            MotionEvent.ACTION_MOVE -> {
                Log.d(logTag, "dispatchTouchEvent:ACTION_MOVE ")
                // During a swipe the tools state is left untouched.
                if (isSwipeActive()) return super.dispatchTouchEvent(ev)
                cancelHideToolsTask()
                Log.d(logTag, "dispatchTouchEvent:ACTION_MOVE $isHidden ")
                showTools()
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isSwipeActive() = touchType == 1

    /**
     * The 150 ms delay lets the root's click handler, which runs after this release is dispatched,
     * set rootClicked before it is read.
     */
    private fun scheduleTapCheck() {
        val task = upEventTask
        task?.let {
            LogUtils.log("PicBookToolsLayout.diffUpEventType>>>isDisposed: ${it.isDisposed}")
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        upEventTask = Observable.just(1)
                .delay(150, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val timeDiff = System.currentTimeMillis() - downTime
                    LogUtils.log("PicBookToolsLayout.diffUpEventType>>>timeDiff: $timeDiff ,isRootClick:$rootClicked")
                    // Example: down at t=0 and the check runs near t=150, so timeDiff is under
                    // 500; with the root clicked and no animation running, handleTap runs. After a
                    // 600 ms hold, timeDiff is at least 500, so the touch type resets and
                    // auto-hide is re-armed instead.
                    if (!rootClicked || timeDiff >= 500 || !animationFinished) {
                        resetTouchType()
                        startHideToolsTask()
                    } else {
                        handleTap()
                    }
                }
    }

    /**
     * While auto-flipping, a tap only stops the flipping and leaves the tools as they are;
     * otherwise it toggles them.
     */
    fun handleTap() {
        if (toolsCallback?.isAutoFlipping() == true) {
            toolsCallback?.stopAutoFlip()
        } else if (isHidden) {
            showTools()
        } else {
            hideTools(true)
        }
    }

    private fun resetTouchType() {
        touchType = 0
    }

    /**
     * Cancelling first keeps a single live timer, so each call restarts the full 3.5 s countdown.
     */
    fun startHideToolsTask() {
        cancelHideToolsTask()
        hideTask = Observable.just(1)
                .delay(3500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // onAutoHide is reported only when the tools were showing; hideTools itself
                    // returns early if they are already hidden.
                    if (!isHidden) {
                        toolsCallback?.onAutoHide()
                    }
                    hideTools(false)
                }
    }

    fun cancelHideToolsTask() {
        val task = hideTask
        task?.let {
            LogUtils.log("PicBookToolsLayout.startHideToolsTask>>>isDisposed: ${it.isDisposed}")
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    //========================On touch Listener End======================

    override fun onClick(v: View) {
        // Cleared on every click, so button clicks never count as root taps.
        rootClicked = false
        // Offset handed to the click animations of the tapped icons.
        val diffOffset = resources.getDimensionPixelOffset(R.dimen.swdp_10px).toFloat()
        when (v.id) {
            R.id.pic_cl_root -> {
                rootClicked = true
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_cl_root")
            }
            R.id.pic_play_back -> {
                toolsCallback?.clickBack(v)
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_play_back")
            }
            R.id.pic_play_control -> {
                toolsCallback?.clickPlayControl(v)
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_play_control")
            }
            R.id.pic_play_cl_flip_mode -> {
                toolsCallback?.onFlipModeClick()
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_ll_flip_mode")
                ClickAnimUtil.playClickAnim(findViewById(R.id.pic_play_iv_flip_mode), diffOffset)
            }
            R.id.pic_play_cl_like -> {
                toolsCallback?.onLikeClick()
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_ll_like")
                ClickAnimUtil.playClickAnim(findViewById(R.id.pic_play_iv_like), diffOffset)
            }
            R.id.pic_cl_download -> {
                toolsCallback?.onDownloadClick()
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_ll_download")
                ClickAnimUtil.playLottieClickAnim(findViewById(R.id.pic_iv_download), diffOffset)
            }
            R.id.pic_play_cl_fast_flip_entrance -> {
                toolsCallback?.onFastFlipClick()
                LogUtils.log("PicBookToolsLayout.onClick>>>:pic_play_cl_fast_flip_entrance")
                ClickAnimUtil.playClickAnim(findViewById(R.id.pic_play_iv_flip_entrance), diffOffset)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing when already shown. The callback runs before the animation, and isHidden flips
     * before start() so the listeners see the new direction.
     */
    fun showTools() {
        LogUtils.log("PicBookToolsLayout.actualShow>>>animator.isRunning: ${animator.isRunning}")
        if (!isHidden) {
            return
        }

        toolsCallback?.onShow()

        if (animator.isRunning) {
            animator.cancel()
        }
        LogUtils.log("PicBookToolsLayout.actualShow>>>isHidden(): $isHidden")
        isHidden = false
        animator.start()
    }

    /**
     * Mirror of showTools; byTap is passed to onHide, and reverse() runs the spacers from 0 back
     * up to the full size.
     */
    fun hideTools(byTap: Boolean = false) {
        LogUtils.log("PicBookToolsLayout.hideIml>>>animator.isRunning: ${animator.isRunning}")
        if (isHidden) {
            return
        }

        toolsCallback?.onHide(byTap)

        if (animator.isRunning) {
            animator.cancel()
        }

        LogUtils.log("PicBookToolsLayout.hideIml>>>isHidden(): $isHidden")
        isHidden = true
        animator.reverse()
    }

    /**
     * Play control, flip mode and like are set visible every time; the LRC type shows the
     * fast-flip entrance and hides the landscape bottom bar, and any other type does the opposite.
     */
    fun updateControlsVisibility() {
        findViewById<ImageView>(R.id.pic_play_control).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.pic_play_cl_flip_mode).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.pic_play_cl_like).visibility = View.VISIBLE

        if (!isLrcType()) {
            findViewById<LinearLayout>(R.id.pic_landscape_play_ll_bot).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.pic_play_cl_fast_flip_entrance).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.pic_landscape_play_ll_bot).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.pic_play_cl_fast_flip_entrance).visibility = View.VISIBLE
        }
    }

    private fun isLrcType() = lrcType == "LRC"

    fun setToolsCallback(toolsCallback: ToolsCallback) {
        this.toolsCallback = toolsCallback
    }

    /**
     * The landscape bottom bar falls into onClick's else branch, so its click only clears
     * rootClicked.
     */
    fun bindClickListeners() {
        findViewById<ConstraintLayout>(R.id.pic_cl_root).setOnClickListener(this)
        findViewById<ImageView>(R.id.pic_play_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.pic_play_control).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.pic_play_cl_flip_mode).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.pic_play_cl_like).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.pic_cl_download).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.pic_play_cl_fast_flip_entrance).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.pic_landscape_play_ll_bot).setOnClickListener(this)
        // A seekbar release or cancel is reported through onTouchRelease so the callback can act
        // on the final position.
        findViewById<SeekBar>(R.id.pic_seekbar_page).setOnTouchListener { v, event ->
            when (event!!.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    toolsCallback?.onTouchRelease()
                }
                else -> {
                }
            }
            super.onTouchEvent(event)
        }
    }

    /**
     * Reflects the target state, which flips when an animation starts rather than when it ends.
     */
    fun isToolsShown(): Boolean {
        return !isHidden
    }

    /**
     * The same text goes to the top label and to the bottom label shown while the tools are
     * hidden.
     */
    fun setPageNumber(pageNumber: String) {
        findViewById<TextView>(R.id.pic_tv_cur_total_page_no).text = pageNumber
        findViewById<TextView>(R.id.pic_tv_total_page_no_bottom).text = pageNumber
    }

    /**
     * Swaps the like label and icon together; any exception is printed and the view is left as it
     * was.
     */
    fun setLikeStatus(isStored: Boolean) {
        try {
            val bookStar =
                if (isStored) { // 收藏了
                    findViewById<TextView>(R.id.pic_play_like).text = "已收藏"
                    ContextCompat.getDrawable(context, R.drawable.picbook_status_collected)
                } else { // 未收藏
                    findViewById<TextView>(R.id.pic_play_like).text = "收藏"
                    ContextCompat.getDrawable(context, R.drawable.picbook_status_collect)
                }

            findViewById<ImageView>(R.id.pic_play_iv_like).setImageDrawable(bookStar)
        } catch (ingore: Exception) {
            ingore.printStackTrace()
        }
    }


    /**
     * Icon and label switch together between the auto-flip and manual-flip states.
     */
    fun setFlipModeStatus(isAutoFlip: Boolean) {
        val drawableFlipMode: Drawable?
        if (isAutoFlip) { // auto flip
            findViewById<ConstraintLayout>(R.id.pic_play_cl_flip_mode).visibility
            drawableFlipMode = ContextCompat.getDrawable(context, R.drawable.picbook_status_auto_flip)
            findViewById<TextView>(R.id.pic_play_tv_flip_mode).text = "自动翻页"
        } else {
            drawableFlipMode = ContextCompat.getDrawable(context, R.drawable.picbook_status_manual_flip)
            findViewById<TextView>(R.id.pic_play_tv_flip_mode).text = "手动翻页"
        }

        findViewById<ImageView>(R.id.pic_play_iv_flip_mode).setImageDrawable(drawableFlipMode)
    }

    /**
     * These getters look the view up again on each access.
     */
    val picIvDownload: LottieAnimationView get() = findViewById(R.id.pic_iv_download)

    val seekBar: SeekBar get() = findViewById(R.id.pic_seekbar_page)

    val playControl: ImageView get() = findViewById(R.id.pic_play_control)
}
