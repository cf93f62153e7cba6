/*
 * Builds one checkpoint tile from an inflated layout holding a lock image, a number image and a
 * Lottie star. isUnlocking is both the constructor input and the state. The image setters show
 * their images only while it is true, and unlock and playUnlockAnimation each act once and set it
 * to true. playUnlockAnimation chains view animations through listeners, while playStarAnimation
 * plays a Lottie asset folder and calls back when it ends.
 */
package com.ralbetec.jalnoren.story.answer.widgets

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.ralbetec.jalnoren.story.answer.R

/**
 * Description:
 *  * 题目盒子view包括星星图标、锁、数字图标
 */
class AnswerCheckPointQuestionView(context: Context, var isUnlocking: Boolean) : RelativeLayout(context) {
    private lateinit var mView: View
    private lateinit var mCheckpointNumberLockedView: ImageView
    private lateinit var mCheckpointNumberUnlockView: ImageView
    private lateinit var mCheckpointStarView: LottieAnimationView

    init {
        initViews(context)
    }


    private fun initViews(context: Context) {
        // The layout is inflated with a null parent, so its root's layout attributes are dropped
        // and addView gives it default layout params.
        val inflate = LayoutInflater.from(context).inflate(R.layout.answer_checkpoint_grid_item_view, null)
        mView = inflate
        mCheckpointNumberLockedView = mView.findViewById(R.id.answer_checkpoint_item_iv_question_number_lock)
        mCheckpointNumberUnlockView = mView.findViewById(R.id.answer_checkpoint_item_iv_question_number_unlock)
        mCheckpointStarView = mView.findViewById(R.id.answer_checkpoint_item_iv_question_star)
        addView(mView)
    }

    fun setNumberImage(url: String) {
    }

    fun setStarImage(url: String) {

    }

    fun setNumberImage(resId: Int) {
        mCheckpointNumberUnlockView.setImageResource(resId)
        // While the tile is locked, the number stays INVISIBLE and keeps its space until unlock or
        // the animation reveals it.
        mCheckpointNumberUnlockView.visibility = if (isUnlocking) View.VISIBLE else View.INVISIBLE
    }

    fun setStarImage(resId: Int) {
        mCheckpointStarView.setImageResource(resId)
        mCheckpointStarView.visibility = if (isUnlocking) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The star is shown at once, and an empty folder skips the animation and calls back
     * immediately. Otherwise the name is both the images folder and the file stem: "star" loads
     * star.json with images from star/.
     */
    fun playStarAnimation(folder: String, callback: () -> Unit) {
        mCheckpointStarView.visibility = View.VISIBLE

        if (folder.isEmpty()) {
            callback()
        } else {
            mCheckpointStarView.setImageAssetsFolder(folder)
            mCheckpointStarView.setAnimation("$folder.json")
            mCheckpointStarView.loop(true)
            // This must follow loop(true), which sets an infinite repeat; resetting it to 0 makes
            // the animation play once so the end listener fires.
            mCheckpointStarView.setRepeatCount(0)
            mCheckpointStarView.addAnimatorListener(AnimationEndListener(folder, callback))
            mCheckpointStarView.playAnimation()
        }
    }

    fun setStar(resId: Int) {
        setStarImage(resId)
    }

    /**
     * Jumps to the unlocked look without animation; once isUnlocking is true, a later
     * playUnlockAnimation does nothing.
     */
    fun unlock() {
        if (isUnlocking) return

        isUnlocking = true

        mCheckpointNumberLockedView.visibility = View.GONE
        mCheckpointNumberUnlockView.visibility = View.VISIBLE
        mCheckpointStarView.visibility = View.VISIBLE
    }

    /**
     * The steps run in this order. The lock wobbles after 300 ms for two 1000 ms passes. When that
     * ends, the number and star fade in together over 2000 ms. After the number's fade, the lock
     * is hidden and the number wobbles for five passes after a 500 ms delay.
     */
    fun playUnlockAnimation() {
        if (isUnlocking) return

        isUnlocking = true

        // 1. 锁抖动
        val lockRotateAnimation = createRotateAnimation(300, 1000, 1)
        mCheckpointNumberLockedView.startAnimation(lockRotateAnimation)

        // 2. 数字缓慢出现
        lockRotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                val alphaAnimation = createAlphaAnimation(0f, 1f, 2000)
                mCheckpointNumberUnlockView.visibility = View.VISIBLE
                mCheckpointNumberUnlockView.startAnimation(alphaAnimation)

                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        // 3. 数字抖动
                        mCheckpointNumberLockedView.visibility = View.GONE
                        val numberRotateAnimation = createRotateAnimation(500, 1000, 4)
                        mCheckpointNumberUnlockView.startAnimation(numberRotateAnimation)
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })

                // 4. 星星缓慢出现
                val starAlphaAnimation = createAlphaAnimation(0f, 1f, 2000)
                mCheckpointStarView.visibility = View.VISIBLE
                mCheckpointStarView.startAnimation(starAlphaAnimation)

            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
    }

    private fun createRotateAnimation(offset: Long, durationMillis: Long, repeatCount: Int): Animation {
        // The pivot sits at the horizontal centre of the bottom edge, so the image rocks on its
        // base. CycleInterpolator(1.5f) swings it 1.5 times per pass between -10 and 10 degrees,
        // and repeatCount n gives n+1 passes, each reversed from the last.
        val animation = RotateAnimation(
            0f, 10f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 1f
        )
        animation.startOffset = offset
        animation.fillAfter = false
        animation.interpolator = CycleInterpolator(1.5f)
        animation.repeatCount = repeatCount
        animation.repeatMode = Animation.REVERSE
        animation.duration = durationMillis

        return animation
    }

    private fun createAlphaAnimation(fromAlpha: Float, toAlpha: Float, durationMillis: Long): Animation {
        val animation = AlphaAnimation(fromAlpha, toAlpha)
        animation.fillAfter = true
        animation.duration = durationMillis

        return animation
    }

    /**
     * Runs func only when the animation ends; a cancelled animation never calls it.
     */
    private class AnimationEndListener(private val starImgUrl: String, private val func: () -> Unit) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator?) {
        }

        override fun onAnimationEnd(p0: Animator?) {
            func()
        }

        override fun onAnimationCancel(p0: Animator?) {
        }

        override fun onAnimationStart(p0: Animator?) {
        }
    }
}
