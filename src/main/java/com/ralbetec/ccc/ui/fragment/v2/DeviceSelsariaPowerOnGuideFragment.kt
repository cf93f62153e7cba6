/*
 * Shows one device setup step, with its title, tip and a picture or SVGA animation, and sends the
 * user home from the next button. loadData uses a step that is already available; if there is
 * none, it asks the view model with the ids from the network request in the arguments. A fetched
 * step with device network data is stored in FlowBundleCache under cacheKey and then bound.
 * loadPresentation plays a loading animation in errorSvga while coverSvga loads, and the Glide and
 * playback callbacks switch errorSvga between hidden and a reload image. isReloadShown records
 * which of these states is showing, and tapping the reload view loads the picture again.
 */
package com.ralbetec.ccc.ui.fragment.v2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.toast.ClickThrottle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.fragment.DeviceSelsariaBaseFragment
import com.ralbetec.ccc.ui.fragment.v2.model.DeviceConfigStepViewModel
import com.ralbetec.ccc.ui.model.DeviceNetworkReq
import app.view.cachedProperty as argumentProperty
import kotlin.reflect.KProperty
import app.playback.PlaybackListener

/**
 * 开启配网模式页
 *
 */
class DeviceSelsariaPowerOnGuideFragment : DeviceSelsariaBaseFragment<DeviceConfigStepViewModel>(),
    View.OnClickListener, RequestListener<Drawable>, PlaybackListener {
    // Reads the network request from the fragment arguments, as a Parcelable or a Serializable
    private val networkReq: DeviceNetworkReq? by argumentProperty { fragment: Fragment?, property: KProperty<*> ->
        val name: String? = "key_network_req"
        val defValue: DeviceNetworkReq? = null
        // name is always non-null here, so the key is always "key_network_req" and the property
        // name is never used.
        val key = name ?: property.name
        // The class check picks getParcelable or getSerializable; if the stored value has another
        // type, the safe cast gives null and defValue, which is also null, is returned.
        val value = if (Parcelable::class.java.isAssignableFrom(DeviceNetworkReq::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(key) as? DeviceNetworkReq
        } else {
            fragment?.arguments?.getSerializable(key) as? DeviceNetworkReq
        }
        value ?: defValue
    }

    /**
     * True while the reload image is shown; it stops the loading animation from restarting on top
     * of that image.
     */
    private var isReloadShown = false

    private val reloadText by lazy { findViewById(R.id.tv_guide_reload) as TextView }
    private val errorSvga by lazy { findViewById(R.id.iv_guide_error) as SVGAView }
    private val coverSvga by lazy { findViewById(R.id.iv_guide_cover) as SVGAView }
    private val nextButton by lazy { findViewById(R.id.iv_next_btn) as CommonSubmitButton }

    private fun showLoadingAnimation() {
        isReloadShown = false
        reloadText.visibility = View.GONE
        errorSvga.apply {
            visibility = View.VISIBLE
            setBackgroundResource(android.R.color.transparent)
            // The callback that runs after the asset loads starts the animation only if no reload
            // state has been shown in the meantime.
            loadFromAssets("selsaria_common_loading.svga", false) { restartAnimationIfIdle() }
        }
    }

    private fun restartAnimationIfIdle() {
        if (!isReloadShown) {
            errorSvga.startAnimation()
        }
    }
    private fun bindConfigStep() {
        // With no config step, the header text and picture stay as they are.
        getConfigStep()?.let {
            getStepHeader().setTitle(it.configStepTitle)
            getStepHeader().setMessage(it.configStepTip)
            loadPresentation(it.configStepPic)
        }

    }

    private fun hideReload() {
        isReloadShown = false
        errorSvga.stopPlayback(true)
        errorSvga.visibility = View.GONE
        reloadText.visibility = View.GONE
    }

    private fun showReload() {
        isReloadShown = true
        errorSvga.stopPlayback(true)
        // The reload image is set as the background of the same view that showed the loading
        // animation; showLoadingAnimation clears it back to transparent.
        errorSvga.setBackgroundResource(R.mipmap.selsaria_ic_presentation_reload)
        errorSvga.visibility = View.VISIBLE
        reloadText.visibility = View.VISIBLE
    }

    private fun loadPresentation(url: String) {
        showLoadingAnimation()
        // The suffix check is case-sensitive: "a.svga" goes to coverSvga as SVGA, while "a.png"
        // goes through Glide with this fragment as the listener.
        if (url.endsWith(".svga")) {
            coverSvga.loadFromUrl(url, false, this)
        } else {
            GlideApp.with(requireActivity()).load(url).listener(this).into(coverSvga)
        }
    }

    /**
     * Clears the reload state and starts the cover animation.
     */
    override fun onPlaybackStop() {
        hideReload()
        coverSvga.startAnimation()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.networkConfigStepLiveData.observe(this) { configStepData ->
            when {
                // A null or empty deviceNetwork shows the failure state; otherwise the step is
                // cached before it is bound.
                configStepData.deviceNetwork.isNullOrEmpty() -> {
                    showFailed()
                }
                else -> {
                    FlowBundleCache.getLazyInstance().copyFromBundle(
                        cacheKey, Bundle().apply {
                            putParcelable("network_config", configStepData)
                        }
                    )
                    bindConfigStep()
                }
            }
        }
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        nextButton.submitClickBlock = {
            navigateHome()
        }
        reloadText.setOnClickListener(this)
        errorSvga.setOnClickListener(this)
    }

    override fun isBackCallbackEnabled(): Boolean = true

    override fun loadData() {
        super.loadData()
        // An existing step is shown without a request; if there is no step and no networkReq,
        // nothing is requested.
        if (getConfigStep() != null) {
            showContent()
            bindConfigStep()
        } else networkReq?.let {
            viewModel.getDeviceNetWork(it.productID, it.deviceModelID, it.productKey)
        }
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isCalledTooQuickly()) return
        // Both the reload text and the error view accept taps, but the picture reloads only while
        // the reload text is visible, so taps during the loading animation do nothing.
        if (v === reloadText || v === errorSvga) {
            if (reloadText.visibility == View.VISIBLE) {
                getConfigStep()?.let {
                    loadPresentation(it.configStepPic)
                }
            }
        }
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves the failure to Glide's normal handling on the target.
        showReload()
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the drawable into coverSvga as usual.
        hideReload()
        return false
    }

    override fun onPlaybackStart() {
        // Playback starting switches errorSvga to the reload image and shows the reload text.
        showReload()
    }

    override fun getStatusLayoutId(): Int = R.layout.selsaria_fragment_selsaria_config_presentation_v2

    /**
     * This page reports step 1 of the setup flow.
     */
    override fun getStepProgress(): Int = 1

    companion object {
        /** The loading spinner's restart, as [PowerOnGuideTask] hands it on when playback stops. */
        @JvmStatic
        fun restartAnimation(fragment: DeviceSelsariaPowerOnGuideFragment) = fragment.restartAnimationIfIdle()
    }
}
