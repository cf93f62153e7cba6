/*
 * A floating menu strip that sits in a RelativeLayout parent and is placed by its right and top
 * margins; the user can drag it, and it slides back to the right edge when released. Touches reach
 * onTouchEvent directly or through onInterceptTouchEvent. Once the finger moves past the paging
 * touch slop, the strip switches to a rounded background and follows the finger by rewriting its
 * margins. On release, setInSafeArea animates an out-of-range top margin back into range, and
 * stepAside animates the right margin to zero, which restores the edge background. The last
 * margins live in companion fields shared by every instance.
 */
package com.ralbetec.android.game.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.service.R
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.android.util.PhoneOrPadCheckUtils
import kotlin.math.abs

/**
 * Converts dp to pixels using the context held by AppContextHolder, not a view's context.
 */
fun getDp(dp:Int) : Int{
    return DensityUtils.dp2px(AppContextHolder.getContext(),dp)
}
/**
 * Float variant of getDp; the value also goes through dp2px.
 */
fun getPx(px:Float) : Int{
    return DensityUtils.dp2px(AppContextHolder.getContext(),px)
}
class CapMenuContainerLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var lastY: Int
    private var isRoundBg = false
    /**
     * Becomes true once the current gesture has moved past the slop, and is cleared on every up or
     * cancel.
     */
    private var isFirst = false
    private var lastX: Int

    /**
     * Screen height and width in pixels, used only as upper caps on the top and right margins
     * while dragging.
     */
    private val moveMaxTopMargin : Int
    private val moveMaxEndMargin : Int
    private val slop: Int
    private val maxEndMargin: Int
    /**
     * The largest top margin the settle step keeps: for example, a 2000 px screen at density 2
     * gives 2000 - 400 = 1600.
     */
    private var maxTopMargin: Int

    /**
     * The top margin that a negative top margin settles to after release.
     */
    private val minTopMargin : Int
    private var asideAnim : ValueAnimator? = null
    private var moveAnim : ValueAnimator? = null
    private var upAnim : ValueAnimator? = null

    /**
     * Mirror the margins last applied to the layout params; they are static, so they outlive any
     * single view.
     */
    companion object{
        @JvmField
        var saveEndMargin = 0
        @JvmField
        var saveTopMargin = 0
    }
    init {

        moveMaxTopMargin = context.resources.displayMetrics.heightPixels
        moveMaxEndMargin = context.resources.displayMetrics.widthPixels

        lastX = 0
        lastY = 0
        slop = ViewConfiguration.get(context).scaledPagingTouchSlop
        maxEndMargin = 0
        maxTopMargin = resources.displayMetrics.heightPixels - getDp(200)
        minTopMargin = getDp(10)
        // Both being zero counts as unset, so the default is docked at the edge at the lowest
        // allowed height; a saved position of exactly (0, 0) is therefore also reset.
        if(saveEndMargin == 0 && saveTopMargin == 0){
            saveEndMargin = 0
            saveTopMargin = maxTopMargin
        }
    }

    /**
     * Animates only when the top margin is below 0 or above maxTopMargin, over 200 ms; a margin
     * between 0 and minTopMargin is left as it is.
     */
    private fun setInSafeArea() {
        if(moveAnim != null && moveAnim?.isRunning == true){
            moveAnim?.cancel()
            moveAnim = null
        }
        if(saveTopMargin < 0 || saveTopMargin > maxTopMargin ){
            moveAnim = if(saveTopMargin < 0){
                ValueAnimator.ofInt(saveTopMargin,minTopMargin).setDuration(200)
            }else{
                ValueAnimator.ofInt(saveTopMargin,maxTopMargin).setDuration(200)
            }
            moveAnim?.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                (layoutParams as RelativeLayout.LayoutParams).topMargin = value
                // Keeps the saved value in step with every frame so the next touch sees the
                // current position.
                saveTopMargin = (layoutParams as RelativeLayout.LayoutParams).topMargin
                // Reassigning the params asks for a new layout so the changed margin shows.
                layoutParams = layoutParams
            }
            moveAnim?.start()
        }
    }

    /**
     * 设置边缘原初背景
     */
    private fun setOriginBackground(){
        // The tablet layout gets larger vertical padding; the 2 dp right padding appears only in
        // the edge-docked form.
        if (PhoneOrPadCheckUtils.isPad() == true){
            setBackgroundResource(R.drawable.cap_menu_bg_hd)
            setPadding(0,getDp(10),getDp(2),getDp(10))
        }else{
            setBackgroundResource(R.drawable.cap_menu_bg_m)
            setPadding(0,getDp(7),getDp(2),getDp(7))
        }
        isRoundBg = false
    }

    /**
     * 设置自由移动下的圆角背景
     */
    private fun setRoundBackground(){
        if (PhoneOrPadCheckUtils.isPad() == true){
            setBackgroundResource(R.drawable.cap_menu_bg_hd_round)
            setPadding(0,getDp(10),0,getDp(10))
        }else{
            setBackgroundResource(R.drawable.cap_menu_bg_m_round)
            setPadding(0,getDp(7),0,getDp(7))
        }
        isRoundBg = true
    }

    /**
     * 侧边停靠
     */
    private fun stepAside(){
        if(asideAnim != null && asideAnim?.isRunning == true){
            asideAnim?.cancel()
        }
        // Slides the right margin from its saved value to maxEndMargin (0) over 300 ms, which
        // docks the strip against the right edge.
        asideAnim = ValueAnimator.ofInt(saveEndMargin,maxEndMargin).setDuration(300)
        asideAnim?.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            (layoutParams as RelativeLayout.LayoutParams).rightMargin = value
            saveEndMargin = (layoutParams as RelativeLayout.LayoutParams).rightMargin
            layoutParams = layoutParams
        }
        asideAnim?.addListener(object :Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Android also calls onAnimationEnd after a cancel, so a new touch-down restores the
            // edge background as well; the next drag sets the rounded one again through isRoundBg.
            override fun onAnimationEnd(animation: Animator) {
                setOriginBackground()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        asideAnim?.start()
    }
    // Feed touches aimed at child views into the drag handling as well
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The result of onTouchEvent is not used here; the superclass alone decides whether to
        // intercept.
        onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates are relative to the view. For example, after a down at x=50, a move to x=80
        // gives offsetX 30 and lowers rightMargin by 30; the view then shifts right by 30, so the
        // finger sits at x=50 again.
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if(asideAnim != null && asideAnim?.isRunning == true){
                    asideAnim?.cancel()
                }
                if(upAnim != null && upAnim?.isRunning == true){
                    upAnim?.cancel()
                }
                if(moveAnim != null && moveAnim?.isRunning == true){
                    moveAnim?.cancel()
                }

                // Drives pressed-state drawables during the gesture.
                isPressed = true
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = x - lastX
                val offsetY = y - lastY
                if(!isFirst && (abs(offsetX) > slop || abs(offsetY) > slop)){
                    isFirst = true
                }
                if(isFirst){
                    if(!isRoundBg){
                        setRoundBackground()
                    }
                    var newEndMargin = (layoutParams as RelativeLayout.LayoutParams).rightMargin - offsetX
                    // The new top comes from the view's current top edge plus the vertical delta.
                    var newTopMargin = top + offsetY
                    //移动最大距离
                    if(newEndMargin > moveMaxEndMargin){
                        newEndMargin = moveMaxEndMargin
                    }
                    // Only upper caps are applied here; negative margins are allowed until
                    // release, when setInSafeArea corrects the top.
                    if(newTopMargin > moveMaxTopMargin){
                        newTopMargin = moveMaxTopMargin
                    }
                    (layoutParams as RelativeLayout.LayoutParams).rightMargin = newEndMargin
                    (layoutParams as RelativeLayout.LayoutParams).topMargin = newTopMargin
                    saveEndMargin = newEndMargin
                    saveTopMargin = newTopMargin
                    layoutParams = layoutParams
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Settling runs after a real drag or when the menu is not docked or out of range
                // (a down stops both animations). isFirst is reset on every UP.
                isPressed = false
                if(isFirst || saveEndMargin != maxEndMargin || saveTopMargin < 0 || saveTopMargin > maxTopMargin){
                    setInSafeArea()
                    stepAside()
                }

                isFirst = false
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

}
