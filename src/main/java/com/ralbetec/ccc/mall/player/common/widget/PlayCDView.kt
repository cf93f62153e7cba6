/*
 * Shows a spinning CD with a cover image and a meteor SVGA animation whose frame range follows one
 * of three states: playing, paused or loading. startPlayback, pausePlayback and startLoading each
 * set exactly one state flag. Until onPlaybackStop marks the SVGA as loaded, they only record that
 * flag, and onPlaybackStop then applies whichever one is set. The onStep callback keeps each state
 * inside its frame range while cdRotate turns the meteor view. Cover changes go through
 * startSwitch, which stores the URL and runs a MotionLayout animator that loads the cover once a
 * progress threshold passes; detaching cancels every animation.
 */
package com.ralbetec.ccc.mall.player.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import logging.Logger2
import app.playback.PlaybackListener
import app.playback.PlaybackListeners
import svga.SvgaCallback

class PlayCDView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0) :
    ConstraintLayout(context, attrs, defStyle!!), PlaybackListener {

    companion object {
        /**
         * Sentinel URL that loadCover maps to the bundled local cover drawable instead of loading
         * a remote image.
         */
        private const val LOCAL_COVER = "local"
    }

    /**
     * 判断是否在播放中
     */
    private var isPlaying = false

    /**
     * 判断是否在暂停中
     */
    private var isPause = false

    /**
     * 判断是否正在加载中
     */
    private var isLoading = false

    /**
     * 等待加载完成
     */
    private var pendingLoadCover = false

    /**
     * 是否加载了 SVGA 动画文件
     */
    private var isLoadedSVGA = false

    /**
     * 切换封面地址
     */
    private var coverUrl: String? = null

    /**
     * CD 旋转
     */
    private val cdRotate = ValueAnimator.ofFloat(0F, 1F).also {
        it.interpolator = LinearInterpolator()
        // -1 is ValueAnimator.INFINITE, so the rotation repeats until it is paused or cancelled;
        // with 5000 ms and linear timing it makes one full turn every 5 s.
        it.repeatCount = -1
        it.duration = 5000
        // The 0..1 fraction is scaled to degrees, e.g. 2.5 s into a cycle gives 0.5 × 360 = 180°
        // on the meteor view.
        it.addUpdateListener { animator ->
            val value = animator.animatedFraction * 360
            findCachedView<SVGAView>(R.id.svga_meteor).rotation = value
        }
    }

    /**
     * CD 侧入
     */
    private val cdSideSwitch = ValueAnimator.ofFloat(0F, 0.5F).also {
        it.interpolator = LinearInterpolator()
        it.duration = 1000
        // Progress is driven by animatedFraction, not by the 0..0.5 animated value: fraction +
        // 0.5, capped at 1, moves the MotionLayout from 0.5 to 1 over 1 s, e.g. fraction 0.3 gives
        // 0.8.
        it.addUpdateListener { animator ->
            val value = Math.min(animator.animatedFraction + 0.5f, 1.0f)
            findCachedView<MotionLayout>(R.id.cd_motion_layout).progress = value
            // Progress passes 0.7 once the fraction exceeds 0.2, about 200 ms in; clearing the
            // flag there makes each switch load its cover only once.
            if (value > 0.7f) {
                if (pendingLoadCover) {
                    loadCover(coverUrl)
                    pendingLoadCover = false
                }
            }
        }
    }

    /**
     * CD 封面切换
     */
    private val cdSwitch = ValueAnimator.ofFloat(0F, 0.5F).also {
        it.interpolator = LinearInterpolator()
        it.duration = 1000
        // Here the fraction is capped at 0.5, so progress runs from 0 to 0.5 in the first 500 ms
        // and then stays at 0.5 for the rest of the 1 s run.
        it.addUpdateListener { animator ->
            val value = Math.min(animator.animatedFraction, 0.5f)
            findCachedView<MotionLayout>(R.id.cd_motion_layout).progress = value
            // The cover loads once progress exceeds 0.2, about 200 ms in; if the animator is
            // cancelled before then, pendingLoadCover stays true.
            if (value > 0.2f) {
                if (pendingLoadCover) {
                    loadCover(coverUrl)
                    pendingLoadCover = false
                }
            }
        }
    }

    /**
     * With cross-fade enabled, the previous cover fades out while the new one fades in; both Glide
     * requests in loadCover share it.
     */
    private val crossFadeFactory = DrawableCrossFadeFactory.Builder()
        .setCrossFadeEnabled(true)
        .build()
    private val transitionOptions = DrawableTransitionOptions.withCrossFade(crossFadeFactory)

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Each id is looked up with findViewById once and the result is reused afterwards; the cast to
     * T is not checked inside this method.
     */
    fun <T : View> findCachedView(id: Int): T = viewCache.getOrPut(id) {
        findViewById<View>(id)
    } as T

    init {
        // Inflates the layout into this ConstraintLayout, then starts loading the meteor SVGA from
        // assets with this view passed as its listener.
        val view = LayoutInflater.from(context).inflate(R.layout.mall_view_play_cd, this)
        view.findViewById<SVGAView>(R.id.svga_meteor)
            .loadFromAssets("mall_play_device_meteor.svga", false, this)
        view.findViewById<SVGAView>(R.id.svga_meteor).callback = object : SvgaCallback() {
            // Each state uses its own frame range: playing starts at 0 and is stepped back at 24,
            // paused starts at 29 and is stepped back at 44, and loading starts at 46 and is sent
            // back to 46 with true above 0.985, so it repeats.
            override fun onStep(frame: Int, percentage: Double) {
                super.onStep(frame, percentage)
                if (isPlaying && frame == 24) {
                    view.findViewById<SVGAView>(R.id.svga_meteor).stepToFrame(24, false)
                }
                if (isPause && frame == 44) {
                    view.findViewById<SVGAView>(R.id.svga_meteor).stepToFrame(44, false)
                }
                if (isLoading && percentage > 0.985) {
                    view.findViewById<SVGAView>(R.id.svga_meteor).stepToFrame(46, true)
                }
            }
        }
    }

    /**
     * Cancels the SVGA and all three animators so that nothing, including the endless rotation,
     * keeps updating views after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        finishAnimations()
    }

    /**
     * Returning true intercepts every touch event, so child views never receive touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    private fun finishAnimations() {
        Logger2.tag("leoxxx").log("销毁动画")
        this.findCachedView<SVGAView>(R.id.svga_meteor).stopAnimation(true)
        cdSwitch.cancel()
        cdSideSwitch.cancel()
        cdRotate.cancel()
    }

    /**
     * The URL and the pending flag are set before the animator starts because its update listener
     * reads both; a mode other than -1 or 1 records the URL but neither animates nor loads it.
     */
    private fun startSwitch(url: String?, mode: Int) {
        Logger2.tag("animator").log("切换CD动画")
        pendingLoadCover = true
        coverUrl = url
        when (mode) {
            -1 -> cdSwitch.start()
            1 -> cdSideSwitch.start()
        }
    }

    // SVGA 解析成功后回调
    override fun onPlaybackStop() {
        // Resets the SVGA to frame 0, then applies the state recorded while it was loading; with
        // no flag set it stays on frame 0.
        isLoadedSVGA = true
        this.findCachedView<SVGAView>(R.id.svga_meteor).stepToFrame(0, false)
        Logger2.tag("animator").log("解析 SVGA 成功 ")
        if (isPlaying) {
            startPlayback()
        } else if (isPause) {
            pausePlayback()
        } else if (isLoading) {
            startLoading()
        }
    }

    /**
     * 加载封面
     */
    fun loadCover(coverUrl: String?) {
        // The URL is stored even when it is blank; a null or blank URL leaves the current image as
        // it is.
        this.coverUrl = coverUrl
        when {
            coverUrl == LOCAL_COVER -> {
                GlideApp.with(context).load(R.drawable.mall_icon_iv_player_local_icon)
                    .transition(transitionOptions)
                    .into(this.findCachedView<ImageFilterView>(R.id.iv_cd_cover) as ImageFilterView)
            }
            coverUrl.isNullOrBlank() -> {}
            else -> {
                GlideApp.with(context).load(coverUrl).transition(transitionOptions)
                    .placeholder(R.drawable.ccc_ui_ic_placeholder)
                    .error(R.drawable.ccc_ui_ic_placeholder)
                    .into(this.findCachedView<ImageFilterView>(R.id.iv_cd_cover) as ImageFilterView)
            }
        }
    }

    /**
     * 开始加载中动画
     */
    fun startLoading() {
        isPlaying = false
        isPause = false
        isLoading = true
        // Before the SVGA is loaded only the flag is recorded, and onPlaybackStop applies it
        // later.
        if (!isLoadedSVGA) {
            return
        }
        Logger2.tag("animator").log("加载动画")
        this.findCachedView<SVGAView>(R.id.svga_meteor).stepToFrame(46, true)
        // Pausing instead of cancelling lets startPlayback continue from the same angle.
        cdRotate.pause()
    }

    /**
     * 暂停动画
     */
    fun pausePlayback() {
        isPlaying = false
        isPause = true
        isLoading = false
        if (!isLoadedSVGA) {
            return
        }
        Logger2.tag("animator").log("暂停动画")
        this.findCachedView<SVGAView>(R.id.svga_meteor).stepToFrame(29, true)
        cdRotate.pause()
    }

    /**
     * 恢复动画
     */
    fun startPlayback() {
        isPlaying = true
        isPause = false
        isLoading = false
        if (!isLoadedSVGA) {
            return
        }
        Logger2.tag("animator").log("开始动画")
        this.findCachedView<SVGAView>(R.id.svga_meteor).stepToFrame(0, true)
        // resume continues a rotation left paused by pausePlayback or startLoading; otherwise
        // start begins again at 0°.
        if (cdRotate.isRunning) {
            cdRotate.resume()
        } else {
            cdRotate.start()
        }
    }

    override fun onPlaybackStart() {
        PlaybackListeners.attachListener(this)
    }

    /**
     * 切换封面
     */
    fun switchCoverImmediately(coverUrl: String?) {
        startSwitch(coverUrl, -1)
    }

    /**
     * 侧入动画切换封面
     */
    fun switchCoverAnimated(coverUrl: String?) {
        startSwitch(coverUrl, 1)
    }
}
