/*
 * Shows a floating cover for the current cast device, hidden until a device with cached info
 * exists, and opens the device player when the cover is tapped. While attached to a window it
 * listens for EventBus events about cast devices, play info, login and interrupts, and each one
 * either hides the view or calls refreshFloatView. As a lifecycle observer it records pause,
 * resume and destroy; those flags decide whether a one-time guide tip may appear and whether a
 * refresh still runs. A boolean in AppCache records that the tip has been seen, so it is not shown
 * again.
 */
package com.ralbetec.ccc.mall.player.common.widget

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.helper.DeviceCountdownManager
import com.ralbetec.ccc.mall.player.v3.CastDeviceManager
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.mall.player.v3.DevicePlayerActivityV3
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import app.audio.DevicePlayerLauncher
import app.cache.store.AppCache
import app.eventbus.EventBusHelper
import logout.DismissFloatViewEvent
import app.logout.ShowTipEvent
import app.logout.ExitCastEvent
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.view.isTablet
import app.view.ViewStyleKt
import org.greenrobot.eventbus.Subscribe
import events.CastDeviceChangedEvent
import events.DeviceCommandEvent
import event.LoginStatusEvent
import events.PlayInfoChangedEvent
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备浮窗
 */
class DeviceFloatView(context: Context) : ConstraintLayout(context), LifecycleEventObserver {


    /**
     * Kept in the companion, so it is shared by every instance; a ShowTipEvent sets it, and
     * onResume or setUserVisibleHint(true) then shows a tip that was asked for while the view was
     * hidden.
     */
    companion object {
        /**
         * 是否推荐显示提示
         */
        @JvmStatic
        var recShowTip = false
    }

    private lateinit var svgaView: SVGAView


    private lateinit var deviceCover: ImageView

    private lateinit var floatViewContainer: ViewGroup
    private lateinit var tipGroup: Group

    /**
     * Stops a second slideOut from starting and makes cover taps do nothing mid-slide; it is
     * cleared on animation end or cancel.
     */
    private var animating = false // 是否正在执行抽屉动画

    /**
     * slideOut returns without animating while this is false.
     */
    private var floatShown = false // 是否显示弹窗内容
    /**
     * When a lifecycleOwner is set, getUserVisibleHint returns the negation of this flag.
     */
    private var paused = false // 是否暂停,即界面没有执行onResume
    /**
     * Set on ON_DESTROY; after that refreshFloatView stops before loading the cover or changing
     * animation.
     */
    private var destroyed = false

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Used as the visibility hint only when lifecycleOwner is null.
     */
    private var userVisibleHint = true // 界面是否可见
    private val showTipWhat = 10001


    private fun setupCoverClick() {
        deviceCover.setOnClickListener { onCoverClick() }
    }

    /**
     * Starts GONE so nothing shows until refreshFloatView finds a current device; views are looked
     * up before the click listener is attached because the listener uses deviceCover.
     */
    init {
        visibility = GONE
        inflate(context, R.layout.mall_device_float_view, this)
        initViews()


        setupCoverClick()
    }



    private fun initViews() {
        svgaView = findViewById(R.id.svga_playing_anim)
        deviceCover = findViewById(R.id.img_device)
        floatViewContainer = findViewById(R.id.float_view_container)
        tipGroup = findViewById(R.id.float_view_g_tip)
        findViewById<ConstraintLayout>(R.id.cl_float_device).let {
            ViewStyleKt.roundCornersByRatio(it, 1.0f)
        }

        // 平板的时候调整宽高比
        if (isTablet()) {
            // On tablets the tip background gets a different width-to-height ratio through its
            // constraint properties.
            findViewById<ImageFilterView>(R.id.float_view_tip_bg)
                .let {
                    ConstraintProperties(it)
                        .dimensionRatio("184:36")
                }
        }
    }

    /**
     * 点击浮窗封面
     */
    private fun onCoverClick() {
        // Taps during the slide animation are dropped.
        if (animating) {
            return
        }

        // 点击时，隐藏指引
        if (tipGroup.visibility == VISIBLE) {
            tipGroup.visibility = GONE
            markTipShown()
        }

        // 防抖
        if (ClickThrottle.isCalledTooQuickly()) return

        val currentDevice = CastDeviceManager.instance.getCurrentDevice()
        // Without a current device the player cannot open, so the user is asked to retry.
        if (currentDevice.isNullOrEmpty()) {
            ToastUtils.showShortToastRes(R.string.mall_loading_try_again)
            return
        }

        // 设备音频列表
        val audioIndex = DeviceMediaSuperManager.getInstance().getPlayInfo(currentDevice).currentIndex
        val audioList = AlbumBean().apply {
            audioBeanList.addAll(DeviceMediaSuperManager.getInstance().getAudioList(currentDevice))
        }

        DevicePlayerLauncher.startDevicePlayer(
            context = context,
            deviceId = currentDevice,
            type = "TYPE_FROM_FLOAT_VIEW",
            listType = null,
            albumBean = audioList,
            currentIndex = audioIndex,
            from = "悬浮窗入口"
        )

        if (currentDevice.isEmpty()) {
            visibility = GONE
            EventBusHelper.post(DismissFloatViewEvent())
        }
    }

    /**
     * 刷新浮窗
     */
    private fun refreshFloatView() {
        // The order matters: no device hides the view even after destroy, a destroyed lifecycle
        // keeps the current visibility, and an uncached device returns without making the view
        // visible.
        val currentDevice = CastDeviceManager.instance.getCurrentDevice()
        // 无投屏设备时隐藏
        if (currentDevice.isNullOrEmpty()) {
            visibility = GONE
            return
        }

        // 如果生命周期已销毁，不再刷新
        if (destroyed) return

        val deviceInfo = DeviceInfoCache.findById(currentDevice) ?: return
        visibility = VISIBLE

        try {
            // The default device cover serves as both placeholder and error image; dontAnimate
            // avoids a fade on every refresh.
            GlideApp.with(context).load(deviceInfo.devicePic)
                .placeholder(R.mipmap.selsaria_ic_device_cover_default)
                .error(R.mipmap.selsaria_ic_device_cover_default)
                .dontAnimate()
                .into(deviceCover)

            // 根据播放状态切换动画
            if (DeviceMediaSuperManager.getInstance().isDeviceReady(currentDevice) &&
                CastDeviceManager.instance.getCastDevices().isNotEmpty()
            ) {
                playFloatingAnim()
            } else {
                stopPlayAnim()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 浮窗从右向左滑回原位
     */
    fun slideOut(delay: Long = 0) {
        if (animating) {
            return
        }

        if (!floatShown) return
        val actualWidth = floatViewContainer.translationX
        if (actualWidth <= 0) return

        val animator = floatViewContainer.animate()
        animating = true
        animator
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                    // After the slide the tip appears only if it was never dismissed and the
                    // screen counts as visible, then it hides after 3 s.
                    tipGroup.visibility = if (shouldShowTip() && getUserVisibleHint()) VISIBLE else GONE

                    // 展示完成后，3s后隐藏
                    if (tipGroup.visibility == VISIBLE) {
                        postDelayed({
                            tipGroup.visibility = GONE
                        }, 3000)
                    }
                }

                // A cancelled slide clears the flag but shows no tip.
                override fun onAnimationCancel(animation: Animator) {
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            .translationXBy(-actualWidth)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * 获取是否可见
     */
    fun getUserVisibleHint(): Boolean {
        // With an owner, visibility follows paused; without one, the value passed to
        // setUserVisibleHint is used.
        return lifecycleOwner?.let {
            !paused
        } ?: userVisibleHint
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribers are registered only while attached, so events never reach a detached view.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
        // Pending showTipWhat messages on the view's handler are removed, and lifecycle
        // observation stops.
        handler.removeMessages(showTipWhat)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * 关闭浮窗事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissFloatViewEvent(event: DismissFloatViewEvent) {
        // The view is hidden only when no cast device remains; otherwise the event is ignored.
        if (CastDeviceManager.instance.getCastDevices().isEmpty()) {
            stopPlayAnim()
            visibility = GONE
        }
    }

    /**
     * 取消投屏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitCastEvent(event: ExitCastEvent) {
        // With devices left, refreshing shows whichever device is now current.
        if (CastDeviceManager.instance.getCastDevices().isEmpty()) {
            stopPlayAnim()
            visibility = GONE
        } else {
            refreshFloatView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: LoginStatusEvent) {
        // On logout the view is hidden.
        if (!event.isLogin) {
            if(visibility!= GONE) visibility = GONE
        }
    }

    /**
     * 播放中断事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayInterrupt(event: DeviceCommandEvent) {
        val currentActivity = ActivityUtils.getTopActivity()
        // The activity class name is compared, so a missing top activity gives an empty name and
        // counts as not the player screen.
        val currentActivityName = currentActivity?.javaClass?.name ?: ""
        val isPlayerActivity =
            DevicePlayerActivityV3::class.java.name == currentActivityName

        /**
         * 中断码为6或当前在播放界面，且已无投屏设备时，停止动画并隐藏浮窗；
         * 否则处理中断并延时刷新浮窗
         */
        if (event.code != 6 && !isPlayerActivity || CastDeviceManager.instance.getCastDevices().isNotEmpty()) {
            // Codes 1 to 12 release the device, cancel its countdown timer and pass the event to
            // onVolumeChanged; other codes only trigger the delayed refresh.
            when (event.code) {
                in 1..12 -> {
                    DeviceMediaSuperManager.getInstance().releaseDevice(event.deviceId, false)
                    DeviceCountdownManager.instance.cancelTimer(event.deviceId)
                    CastDeviceManager.instance.onVolumeChanged(event)
                }
            }
            // The refresh waits 1 s so the release above can update device state first.
            postDelayed({
                refreshFloatView()
            }, 1000)
            return
        }
        stopPlayAnim()
        visibility = GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTipEvent(event: ShowTipEvent) {
        // The flag is set even when the screen is not visible, so the tip can be shown later on
        // resume.
        recShowTip = true
        if (getUserVisibleHint()) {
           showTip()
        }
    }

    private fun showTip() {
        // Marking the tip shown as soon as it appears makes it a one-time guide; it hides itself
        // after 3 s.
        if (shouldShowTip()) {
            tipGroup.visibility = VISIBLE
            markTipShown()
            postDelayed({ tipGroup.visibility = GONE }, 3000)
        }
    }



    override fun onStateChanged(
        source: LifecycleOwner, event: Lifecycle.Event
    ) { // 接口的回调方法，运行在主线程中
        if (event == Lifecycle.Event.ON_PAUSE) { // 当Fragment或Activity执行onpause()方法时
            paused = true
        } else if (event == Lifecycle.Event.ON_RESUME) { // 当Fragment或Activity执行onResume()方法时
            paused = false
            // A tip requested while paused appears on resume.
            if (recShowTip) {
                showTip()
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) { // 当Fragment或Activity执行onDestroy()方法时
            destroyed = true
        }
    }



    /**
     * 设置浮窗可见性
     */
    fun setUserVisibleHint(visibleHint: Boolean) {
        userVisibleHint = visibleHint
        // Without a lifecycle owner, becoming visible shows a pending tip.
        if (lifecycleOwner == null && visibleHint) {
            if (recShowTip) {
                showTip()
            }
        }
    }

    /**
     * 投屏设备变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCastDeviceChangedEvent(event: CastDeviceChangedEvent) {
        // Device changes go through the same refresh, which also hides the view when no device is
        // current.
        refreshFloatView()
    }


    /**
     * 更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onElreZoStatusChangeEvent(event: PlayInfoChangedEvent) {
        // Play state changes go through the same refresh, which switches the playing animation on
        // or off.
        refreshFloatView()
    }

    /**
     * 播放浮窗动画
     */
    private fun playFloatingAnim() {
        // Plays the SVGA asset named here on svgaView.
        svgaView.play("mall_device_float_playing.svga")
    }

    /**
     * 停止浮窗动画
     */
    private fun stopPlayAnim() {
        svgaView.stop()
    }


    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                showTipWhat -> slideOut(0)
            }
        }
    }

    private val location = IntArray(2)
    private val tipPrefKey = "key_show_float_view_tip"


    /**
     * Stored as false once the tip has been seen; shouldShowTip reads true until then.
     */
    private fun markTipShown() {
        AppCache.putBoolean(tipPrefKey, false)
    }

    private fun shouldShowTip(): Boolean {
        return AppCache.getBoolean(tipPrefKey, true)
    }
}
