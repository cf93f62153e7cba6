/*
 * Shows the guide picture or SVGA animation for one config step, with a loading spinner while it
 * loads and a tap-to-reload prompt when it fails. initView fills the step header and calls
 * loadPresentation, which first shows the spinner. It then hands the URL to the SVGA loader or to
 * Glide, whose callbacks switch to the reload prompt or hide the guide overlay. The reloadShown
 * flag is shared by these paths so that a late spinner load does not animate over the prompt. The
 * next button runs the Bluetooth condition check, and onResult navigates on success.
 */
package com.ralbetec.ccc.ui.fragment.v2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.ccc.protocol.BluetoothCondition
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.model.EmptyViewModel
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.fragment.DeviceSelsariaBaseFragment
import kotlinx.android.synthetic.main.blufi_fragment_selsaria_config_presentation_v2.*
import app.playback.PlaybackListener as WatchedPlayerListener
import app.toast.ClickThrottle
import app.tracking.DeviceBindingTracker

class DeviceSelsariaPresentationFragmentV2 : DeviceSelsariaBaseFragment<EmptyViewModel>(),
    BluetoothCondition.ConditionCallback,
    View.OnClickListener,
    RequestListener<Drawable>,
    WatchedPlayerListener {

    /**
     * Lazy views read synthetic properties on first access, so the first read must come after the
     * fragment's layout view exists.
     */
    private val reloadTextView: TextView by lazy { tv_guide_reload }
    private val errorSvga: SVGAView by lazy { iv_guide_error }
    private val coverSvga: SVGAView by lazy { iv_guide_cover }
    private val nextButton: CommonSubmitButton by lazy { iv_next_btn }
    /**
     * Results of the check started by the next button come back through onResult.
     */
    private val bluetoothCondition = BluetoothCondition(this)
    /**
     * Set only by showReload and cleared by showLoading and hideGuide; the spinner's asset
     * callback and startIntroAnimation read it before starting the animation.
     */
    private var reloadShown = false // 页面显示加载失败提示

    override fun getStatusLayoutId(): Int {
        return R.layout.selsaria_fragment_selsaria_config_presentation_v2
    }

    override fun getStepProgress(): Int {
        // Position of this step in the flow's progress indicator.
        return 2
    }

    override fun shouldLoadOnResume(): Boolean {
        return true
    }

    override fun loadData() {
        showContent()
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        reloadTextView.setOnClickListener(this)
        errorSvga.setOnClickListener(this)
        nextButton.submitClickBlock = {
            bluetoothCondition.start(this)
        }
        val configStep = getConfigStep()
        // Without step data the activity is closed and nothing is loaded.
        if (configStep == null) {
            activity?.finish()
        } else {
            getStepHeader().setTitle(configStep.configStepTitle)
            getStepHeader().setMessage(configStep.configStepTip)
            loadPresentation(configStep.configStepPic)
        }
    }

    override fun onClick(v: View?) {
        // Taps arriving within the throttle window are dropped.
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }

        if ((v == reloadTextView || v == errorSvga)) { // 重新加载
            // While loading, errorSvga is visible as the spinner but reloadTextView is hidden, so
            // taps on the spinner do nothing; only the reload prompt triggers a new load.
            if (reloadTextView.isVisible) {
                getConfigStep()?.let {
                    loadPresentation(it.configStepPic)
                }
            }
        }
    }

    private fun loadPresentation(url: String) {
        showLoading()
        // A URL such as "x/guide.svga" goes to the SVGA loader with this fragment as playback
        // listener; any other, for example "x/guide.png", goes through Glide with this fragment as
        // request listener.
        url.takeIf { it.endsWith(".svga") }?.let {
            coverSvga.loadFromUrl(it, false, this)
        } ?: kotlin.run {
            GlideApp.with(requireActivity()).load(url).listener(this).into(coverSvga)
        }
    }

    private fun showLoading() {
        reloadShown = false
        reloadTextView.isVisible = false
        errorSvga.isVisible = true
        errorSvga.setBackgroundResource(android.R.color.transparent)
        // The asset loads asynchronously, so the callback rechecks reloadShown in case a failure
        // switched to the reload prompt first.
        errorSvga.loadFromAssets("selsaria_common_loading.svga", false) {
            if (!reloadShown) {
                errorSvga.startAnimation()
            }
        }
    }

    private fun showReload() {
        reloadShown = true
        // The spinner playback is stopped before its background is replaced with the reload image.
        errorSvga.stopPlayback(true)
        errorSvga.setBackgroundResource(R.mipmap.selsaria_ic_presentation_reload)
        errorSvga.isVisible = true
        reloadTextView.isVisible = true
    }

    private fun hideGuide() {
        reloadShown = false
        errorSvga.stopPlayback(true)
        errorSvga.isVisible = false
        reloadTextView.isVisible = false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        showReload()
        // Returning false lets Glide continue its default failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        hideGuide()
        // Returning false lets Glide set the drawable into coverSvga.
        return false
    }

    override fun onResult(success: Boolean) {
        // Navigation and the tracking event happen only when the check succeeded and product info
        // is present.
        if (success && getProductInfo() != null) {
            navigateHome()
            // 上报事件
            DeviceBindingTracker.trackStartNetworkConfig(
                getProductInfo()!!.model,
                getProductInfo()!!.productKey,
                isBound()
            )
        }
    }

    override fun onPlaybackStart() {
        // When the player listener reports playback start, the reload prompt is shown.
        showReload()
    }

    override fun onPlaybackStop() {
        // On playback stop the overlay is removed and the cover animation is started.
        hideGuide()
        coverSvga.startAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /** Starts the loading spinner unless the reload prompt is up, as [PresentationV2Task] hands it on. */
        @JvmStatic
        fun startIntroAnimation(fragment: DeviceSelsariaPresentationFragmentV2) {
            if (!fragment.reloadShown) {
                fragment.errorSvga.startAnimation()
            }
        }
    }
}
