/*
 * Bottom-sheet variant of the upgrade-audio-quality prompt, for phones. It shares its layout,
 * clicks, image loading and show counting with UpgradeQualityPadPopup. It differs in its base
 * class, its corner radii and vertical bias, and in leaving animation and background to
 * popupInfo's existing settings.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintProperties
import com.lxj.xpopup.core.BottomPopupView
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.config.UpgradeAudioConfig
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.shadow.ShadowLayout
import image.ImageLoader
import app.ui.Dimens

class UpgradeQualityPopup(
    ctx: Context,
    private val config: UpgradeAudioConfig
) : BottomPopupView(ctx), View.OnClickListener {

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
        // The first two radii are 16dp and the last two 0, where the pad uses 28dp for all four. A
        // bias of 1.0 pins the content to the bottom instead of centring it.
        contentLazy.setCornerRadii(
            Dimens.intDpToPixels(16),
            Dimens.intDpToPixels(16),
            Dimens.intDpToPixels(0),
            Dimens.intDpToPixels(0)
        )
        ConstraintProperties(contentLazy)
            .verticalBias(1.0f)
        imgRecommendLazy.setOnClickListener(this)
        ImageLoader.load(imgRecommendLazy, config.picUrl)
        // Incremented on every onShow, and setting hasShown makes later showUpgradePopup calls
        // return early.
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
            // The VIP flow starts only after the dismissal has finished.
            dismissWith { openClaimVip() }
        }
    }

    private fun openClaimVip() {
        // The same lambda as the pad variant: a source bundle, the analytics reason, then
        // navigation to the VIP page.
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
