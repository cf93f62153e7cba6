/*
 * Full-screen, centred variant of the upgrade-audio-quality prompt, used on tablets. When shown,
 * it wires the clicks, rounds the content corners, centres the card and loads the config picture.
 * It also records the display by incrementing config.times and setting
 * UpgradeAudioConfig.hasShown, which showUpgradePopup checks. Close or outside taps dismiss the
 * popup; a tap on the picture dismisses it and then starts the VIP flow.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintProperties
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.config.UpgradeAudioConfig
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout
import com.lxj.xpopup.enums.PopupAnimation
import image.ImageLoader
import app.ui.Dimens

class UpgradeQualityPadPopup(
    ctx: Context,
    private val config: UpgradeAudioConfig
) : FixFullScreenPopupView(ctx), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        // The centred scale-and-fade animation and the dimmed background are set directly on
        // popupInfo, since the launcher's builder passes no such options.
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter
        popupInfo.hasShadowBg = true
    }

    /**
     * Each lookup runs once on first use, which happens in onShow after the layout from
     * getImplLayoutId exists.
     */
    private val imgRecommendLazy by lazy {
        findViewById<ImageView>(R.id.iv_upgrade_recommend)
    }
    private val closeViewLazy by lazy {
        findViewById<View>(R.id.iv_upgrade_close)
    }
    private val outsideViewLazy by lazy {
        findViewById<View>(R.id.cl_outside)
    }
    private val contentLazy by lazy {
        findViewById<ShadowLayout>(R.id.cl_popup_content)
    }

    override fun onShow() {
        super.onShow()
        closeViewLazy.setOnClickListener(this)
        outsideViewLazy.setOnClickListener(this)
        // All four radii are 28dp, and a bias of 0.5 keeps the card vertically centred.
        contentLazy.setCornerRadii(
            Dimens.intDpToPixels(28),
            Dimens.intDpToPixels(28),
            Dimens.intDpToPixels(28),
            Dimens.intDpToPixels(28)
        )
        ConstraintProperties(contentLazy)
            .verticalBias(0.5f)
        imgRecommendLazy.setOnClickListener(this)
        ImageLoader.load(imgRecommendLazy, config.picUrl)
        // Incremented on every onShow, so showing the same instance again counts again.
        config.times++
        UpgradeAudioConfig.hasShown = true
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == closeViewLazy || view == outsideViewLazy) {
            dismiss()
        } else if (view == imgRecommendLazy) {
            // dismissWith runs openClaimVip only after the dismissal completes, so the VIP flow
            // starts with this popup gone.
            dismissWith { openClaimVip() }
        }
    }

    private fun openClaimVip() {
        // The lambda is handed to showPromptOrFallback. When it runs, it tags the VIP page with a
        // source bundle and sets the analytics reason before navigating.
        ClaimVipPromptDialog.showPromptOrFallback(3) {
            val bundle = Bundle()
            bundle.putString("source", "升级音质提示弹窗")
            VipAnalytics.reason = "升级音质"
            AppRouter.navigateToVip(bundle)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.listen_popup_upgrade_quality
    }
}
