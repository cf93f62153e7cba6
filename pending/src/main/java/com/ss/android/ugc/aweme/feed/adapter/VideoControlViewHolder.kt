/*
 * Binds a feed video item to a player surface and starts or stops shared playback as the item's
 * page, visibility and hosting fragment lifecycle change. The constructor picks SurfaceView or
 * TextureView, reads screen and content sizes, and listens for the chosen view's surface, while
 * bindAweme and bindPosition supply the media and the pager slot. Every play attempt goes through
 * tryPlay and invokeIfReady. They proceed only when this item is the pager's current page, is
 * active, and has both a surface and an aweme, so whichever of these arrives last triggers
 * playback. The paused flag records that playback was started, stop paths clear it, and the player
 * itself is reached through the static PlaybackStatus calls.
 */
package com.ss.android.ugc.aweme.feed.adapter

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView
import com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView
import com.ss.android.ugc.aweme.player.playback.PlaybackStatus
import com.ss.android.ugc.aweme.setting.settings.ABAwemeSettings
import com.ralbetec.android.util.ScreenUtils

/**
 * ViewHolder for a video.
 *
 * @constructor Create new ViewHolder for a video.
 * @param itemView item root view.
 * @param ctx the activity context.
 * @param pageLifecycleOwner specify the lifecycle of this holder.
 * @param fragmentLifecycleOwner the lifecycle of the hosting fragment.
 * @param useSurfaceView set to true if SurfaceView is preferred.
 */
abstract class VideoControlViewHolder(internal val itemView: View, private val ctx: Context, private val pageLifecycleOwner: PageLifecycleOwner,
                                      private val fragmentLifecycleOwner: LifecycleOwner, useSurfaceView: Boolean) : BaseViewHolder(), FeedItemLifecycle, LifecycleObserver {
    /**
     * Position of this item in fragment.
     */
    private var position = 0
    /**
     * The [ViewPager] that contains the item.
     */
    private var viewPager: VerticalViewPager? = null
    /**
     * `true` once playback has been started for this item, `false` after it was stopped.
     */
    private var paused = false
    /**
     * [Surface] available for [playOnSurface].
     */
    private var surface: Surface? = null
    /**
     * Current bound aweme media info.
     */
    private var aweme: Aweme? = null
    /**
     * true if SurfaceView is used; false if TextureView is used.
     */
    private var useSurfaceView = true

    /**
     * Whether the item counts as shown; set by bindPosition and onVisible, cleared by onInvisible,
     * and required by invokeIfReady before anything plays.
     */
    private var active = true
    /**
     * One listener instance per holder, so bindPosition can remove it before adding it and never
     * register it twice on the same pager.
     */
    private val pageChangeListener = PageChangeListener()
    /**
     * Height of the screen.
     */
    private var screenHeight = 0
    /**
     * Width of the screen.
     */
    private var screenWidth = 0
    /**
     * Content height of the screen.
     */
    private var contentHeight = 0
    /**
     * Content width of the screen.
     */
    private var contentWidth = 0
    /**
     * Feed surface view.
     */
    private var surfaceView: CarplaySurfaceView? = null
    /**
     * Feed texture view.
     */
    private var textureView: KeepSurfaceTextureView? = null

    /**
     * Called from binding, visibility, lifecycle and surface callbacks; passing !paused makes
     * repeated calls do nothing once playback has started, and paused is set only when the play
     * block actually ran.
     */
    private fun tryPlay(autoPlay: Boolean) {
        invokeIfReady(autoPlay) { surface, aweme, pos ->
            playOnSurface(surface, aweme, pos)
            paused = true
        }
    }

    /**
     * Removes the page listener from the last pager and clears paused so the next bind starts
     * fresh; the viewPager reference itself is kept.
     */
    final override fun onUnbind() {
        super.onUnbind()
        paused = false
        viewPager?.removeOnPageChangeListener(pageChangeListener)
    }

    /**
     * Shows the SurfaceView again before retrying; if no surface exists yet, the surface callback
     * calls tryPlay(true) once one is created.
     */
    final override fun onVisible() {
        active = true
        if (useSurfaceView)
            surfaceView?.visibility = View.VISIBLE
        tryPlay(!paused)
    }

    /**
     * Clears active so later surface or page callbacks cannot start playback while hidden, and
     * clears paused so the next onVisible retries.
     */
    override fun onInvisible() {
        active = false
        paused = false
        PlaybackStatus.stop()
        if (useSurfaceView)
            surfaceView?.visibility = View.GONE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onFragmentPause() {
        // When isOpt is on, pause and resume do nothing here and only ON_STOP and ON_START stop or
        // restart playback.
        if (!AppFeatureConfig.isOpt()) {
            paused = false
            pageLifecycleOwner.unregister(this)
            PlaybackStatus.stop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onFragmentResume() {
        if (!AppFeatureConfig.isOpt()) {
            pageLifecycleOwner.register(this)
            tryPlay(!paused)
        }
    }

    /**
     * Runs regardless of isOpt, so a fragment coming back from stopped registers with the page
     * lifecycle and retries playback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onFragmentStart() {
        pageLifecycleOwner.register(this)
        tryPlay(!paused)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onFragmentStop() {
        // Clears paused first so the following ON_START passes autoPlay true to tryPlay.
        paused = false
        pageLifecycleOwner.unregister(this)
        PlaybackStatus.stop()
    }

    override fun bindAweme(aweme: Aweme?, ignoreCache: Boolean) {
        this.aweme = aweme

        // Without a video the aweme is still stored, but no view is shown or resized.
        val video: Video = aweme?.video ?: return

        val width = video.width
        val height = video.height
        // For a 1920x1080 video the ratio is about 1.78; with a content height of 2000 and a
        // screen width of 1080, 2000 * 1.78 is about 3556, which exceeds 1080 * 1, so the
        // wide-video branch below runs.
        val ratio = width.toDouble() / height

        // Falls back to the full screen height when the content height was not read.
        val screenHeight = if (contentHeight == 0) this.screenHeight else contentHeight
        // With isOpt the threshold is 60% of the screen width, so more wide videos take the
        // branch.
        val wideVideoScale = if (AppFeatureConfig.isOpt()) 0.6f else 1f
        // In this branch the holder switches to TextureView unless the width-resize setting is on
        // and hasEmptySpace allows width fitting; nothing here sets useSurfaceView back to true,
        // so the switch holds for later binds of this holder.
        if (!AppFeatureConfig.isFoldScreen() && ratio > 1 && screenHeight * ratio > screenWidth * wideVideoScale) {
            if (!SettingsManager.obtain(ABAwemeSettings::class.java).isWideVideoResizeByWidth) {
                Logger.d("debugsv", "change useSurfaceView to FALSE")
                this.useSurfaceView = false
            } else if (!hasEmptySpace(width, height)) {
                Logger.d("debugsv", "change useSurfaceView to FALSE")
                this.useSurfaceView = false
            }
        }

        // Only one of the two views is shown, matching the one resizeView sizes below.
        if (useSurfaceView) {
            textureView?.visibility = View.GONE
            surfaceView?.visibility = View.VISIBLE
        } else {
            textureView?.visibility = View.VISIBLE
            surfaceView?.visibility = View.GONE
        }

        if (useSurfaceView) {
            resizeView(surfaceView, video.width, video.height)
        } else {
            resizeView(textureView, video.width, video.height)
        }

    }

    final override fun bindPosition(position: Int, pager: VerticalViewPager, curActive: Boolean) {
        this.position = position
        this.viewPager = pager
        active = curActive
        // Removing first keeps the listener from being added twice when the same pager binds this
        // holder again.
        pager.removeOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(pageChangeListener)

        // Tries now in case the surface and aweme are already there; otherwise a later surface
        // callback retries.
        tryPlay(!paused)
    }

    /**
     * To resize the video view(TextureView or SurfaceView) from [width] and [height].
     */
    protected fun resizeView(sv: View?, width: Int, height: Int) {
        if (sv == null) {
            return
        }
        // A zero dimension makes these ratios Infinity or NaN, so each branch checks width and
        // height before using them and otherwise falls back to a square size.
        val widthRatio = width.toFloat() / height
        val heightRatio = height.toFloat() / width
        val w: Int
        val h: Int
        if (AppFeatureConfig.isFoldScreen()) {
            // Fold screens fit near-square, wide, reversed or horizontal content to the content
            // width; taller videos get 93% of the available height, e.g. 2000 * 0.93 = 1860.
            if (widthRatio >= 0.9f || AppFeatureConfig.isReverseVertical() || AppFeatureConfig.isHorizontalVideo()) {
                w = contentWidth
                h = if (width > 0 && height > 0) {
                    (w * heightRatio).toInt()
                } else w
            } else {
                h = ((if (contentHeight == 0) screenHeight else contentHeight) * 0.93f).toInt()
                w = if (width > 0 && height > 0) {
                    (h * widthRatio).toInt()
                } else h
            }
        } else if (widthRatio > 1) {
            // With this setting, a 1920x1080 video on a 1080-wide content area is fitted to width
            // as 1080 x 607 when hasEmptySpace agrees; otherwise it fills the height and overflows
            // at the sides.
            val absMeals = SettingsManager.obtain(ABAwemeSettings::class.java).isWideVideoResizeByWidth
            if (absMeals) {
                if (hasEmptySpace(width, height)) {
                    w = contentWidth
                    h = if (width > 0 && height > 0) {
                        (w * heightRatio).toInt()
                    } else w
                    Logger.i("tabHeight", "左右对齐")
                } else {
                    Logger.i("tabHeight", "仍旧上下对齐")
                    var screenHeight = if (contentHeight == 0) this.screenHeight else contentHeight
                    if (AppFeatureConfig.needsHeightTrim()) {
                        // needsHeightTrim subtracts 35 pixels from the height before the width is
                        // derived from it.
                        screenHeight = screenHeight - 35
                    }
                    h = screenHeight
                    w = if (width > 0 && height > 0) {
                        (screenHeight * widthRatio).toInt()
                    } else screenHeight
                }
            } else {
                // Without the setting, wide videos fill the height, so 1920x1080 on 2000 pixels
                // gives 3555 x 2000, wider than the screen.
                val screenHeight = if (contentHeight == 0) this.screenHeight else contentHeight
                h = screenHeight
                w = if (width > 0 && height > 0) {
                    (screenHeight * widthRatio).toInt()
                } else screenHeight
            }
        } else {
            // Portrait and square videos fill the height, and the width follows from the aspect
            // ratio.
            val screenHeight = if (contentHeight == 0) this.screenHeight else contentHeight
            h = screenHeight
            w = if (width > 0 && height > 0) {
                (screenHeight * widthRatio).toInt()
            } else screenHeight
        }

        // Assumes the parent gives margin layout params; any other params type makes this cast
        // throw ClassCastException.
        val layoutParams = (sv.layoutParams as ViewGroup.MarginLayoutParams)

        // Skips the layout request when the size is unchanged, so rebinding a video of the same
        // size does not relayout.
        if (layoutParams.width == w && layoutParams.height == h) {
            return
        }

        Logger.i("tabHeight", "resize to width: $w, height: $h")

        layoutParams.width = w
        layoutParams.height = h
        // Margins and rotation are reset each time the size changes.
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        sv.layoutParams = layoutParams
        sv.rotation = 0f
    }

    /**
     * Scales the video to the content width and returns true only when the scaled height h leaves
     * a gap above zero but at most 20% of screenHeight, i.e. 0.8 * screenHeight <= h <
     * screenHeight. For screenHeight 1000 and h 900, spaceY is 100 and the ratio 0.1, so true; for
     * h 607 on 2340 the ratio is about 0.74, so false.
     */
    private fun hasEmptySpace(width: Int, height: Int): Boolean {
        val w = (if (contentWidth == 0) screenWidth else contentWidth).toFloat()
        val h = if (width > 0 && height > 0) {
            w * (height.toFloat() / width)
        } else w

        val spaceY = screenHeight - h
        val areaTypeNum = spaceY / screenHeight
        Logger.i("tabHeight", "emptySpace : " + spaceY + "   screenHeight : " + screenHeight)
        Logger.i("tabHeight", "emptyRatio : $areaTypeNum")
        return spaceY / 2 > 0 && areaTypeNum <= 0.2
    }

    /**
     * Invokes [delayer] with the current surface, aweme and position when this item
     * is the current page, is active and both surface and aweme are available.
     */
    private fun invokeIfReady(autoPlay: Boolean, delayer: (Surface, Aweme, Int) -> Unit) {
        // A null viewPager gives null, which never equals position, so nothing plays before
        // bindPosition.
        val isCurrent = viewPager?.currentItem == position
        val currentSurface = surface
        val currentAweme = aweme
        // Reads the fields into locals so the null checks and the call see the same values.
        if (autoPlay && isCurrent && currentSurface != null && currentAweme != null && active) {
            delayer(currentSurface, currentAweme, position)
        }
    }

    /**
     * Play on the current [surface], [aweme] and [position].
     */
    open fun playOnSurface(surface: Surface, aweme: Aweme, position: Int) {
        // Prepares the shared player, points its engine at this surface, then plays the aweme.
        PlaybackStatus.prepare()
        PlaybackStatus.player().engine().setSurface(surface)
        PlaybackStatus.play(aweme)
    }

    /**
     * Stop current play.
     */
    open fun stopPlayback(position: Int) {
        // position is ignored; the shared player is stopped whichever item it is playing.
        PlaybackStatus.stop()
    }

    /**
     * Automatically trigger the player when scrolling.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        /**
         * Called for every holder listening on the pager, so each compares the selected page with
         * its own position.
         */
        override fun onPageSelected(position: Int) {
            val p = this@VideoControlViewHolder.position
            val autoPlay = !paused
            // Any holder that had started playback stops it and clears paused, including when its
            // own page is selected again; only a selected holder that has not started falls
            // through to play.
            if (position != p || !autoPlay) {
                if (paused) {
                    stopPlayback(p)
                    paused = false
                }
                return
            }
            // Posting to itemView runs the play call on a later main-thread pass instead of inside
            // the page-selection callback.
            val delayer: (Surface, Aweme, Int) -> Unit = { surface, aweme, pos ->
                itemView.post { playOnSurface(surface, aweme, pos) }
                Unit
            }
            invokeIfReady(true, delayer);
            // paused is set even when invokeIfReady found no surface or aweme; the surface
            // callbacks can still play because they pass true to tryPlay.
            paused = true
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    init {
        // Registers for the fragment lifecycle events handled by the annotated methods above.
        fragmentLifecycleOwner.lifecycle.addObserver(this)
        if (screenHeight <= 0 || screenWidth <= 0 || contentHeight <= 0 || contentWidth <= 0) {
            try {
                this.screenHeight = ScreenUtils.getScreenHeight(ctx)
                this.screenWidth = ScreenUtils.getScreenWidth(ctx)
                // The cast throws if ctx is not an Activity; the catch then leaves contentHeight
                // and contentWidth at 0, and the contentHeight fallbacks treat 0 as unread.
                this.contentHeight = ScreenUtils.getContentHeight(ctx as Activity)
                this.contentWidth = ScreenUtils.getContentWidth(ctx)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Below Android M SurfaceView is never used.
        val forbidSurface = Build.VERSION.SDK_INT < 23 || AppFeatureConfig.isSurfaceViewBlocked() || AppFeatureConfig.isHorizontalVideo() ||
                AppFeatureConfig.isTextureViewPreferred() || AppFeatureConfig.isReverseVertical()

        // The constructor argument is only a request; any of the blocking conditions forces
        // TextureView.
        this.useSurfaceView = !forbidSurface && useSurfaceView

        surfaceView = itemView.findViewById<CarplaySurfaceView>(R.id.video_view)

        textureView = itemView.findViewById<KeepSurfaceTextureView>(R.id.video_view_textureview)

        // Each surface callback stores the new surface and calls tryPlay(true) regardless of
        // paused; the other conditions in invokeIfReady still apply.
        surfaceView?.setSurfaceListener(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder?) {
                surface = surfaceHolder?.surface
                tryPlay(true)
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder?) {
                // The SurfaceView's surface is only dropped here, not released, since this holder
                // did not create it.
                surface = null
            }

            override fun surfaceChanged(surfaceHolder: SurfaceHolder?, format: Int, width: Int, height: Int) {

            }
        })

        textureView?.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {
                // A new Surface wraps each available texture and is released in
                // onSurfaceTextureDestroyed.
                surface = Surface(surfaceTexture)
                tryPlay(true)
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {

            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
                surface?.release()
                surface = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture?) {

            }
        })

    }
}
