/*
 * Shows a full-screen guide image over a shadow background, loaded by Glide from
 * shareGuideConfig.picUrl and animated with ScaleAlphaPopupAnimator from the center. configPopup
 * installs the shadow and the animator. onCreate does all view setup only inside
 * isActivityAvailableWith's block.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.share

import android.content.Context
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintProperties
import com.bumptech.glide.Glide
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.base.config.ShareGuideConfig
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import app.view.ViewStyleKt
import com.lxj.xpopup.enums.PopupAnimation
import app.ui.Dimens

class ShareGuidePopup(context: Context, private val shareGuideConfig: ShareGuideConfig) : FixFullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.story_popup_share_guide
    }

    override fun configPopup() {
        super.configPopup()
        popupInfo.hasShadowBg = true
        // The animator targets popupContentView, so only the content scales and fades, not the
        // shadow background.
        popupInfo.customAnimator = ScaleAlphaPopupAnimator(popupContentView, PopupAnimation.ScaleAlphaFromCenter)
    }

    override fun onCreate() {
        context.isActivityAvailableWith {
            // super.onCreate runs inside the block too, so when the block is skipped no base setup
            // happens either.
            super.onCreate()
            val ivShareGuideCover = findViewById<ImageFilterView>(R.id.iv_share_guide_cover)
            // Corner radius is 28 dp on tablets and 34 dp elsewhere, converted to float pixels.
            val radius = if (ViewStyleKt.isTablet()) Dimens.dpToFloat(28) else Dimens.dpToFloat(34)
            ivShareGuideCover.setRound(radius)
            Glide.with(this).load(shareGuideConfig.picUrl).into(ivShareGuideCover)
            // 屏幕较矮时将封面上移
            if (ScreenUtils.getScreenHeight() <= Dimens.intDpToPixels(660)) {
                // The 660 dp limit is compared in pixels; at density 3 that is 1980 px, so a 1920
                // px tall screen takes this branch, and a bias of 0.3 sits above the centered 0.5.
                val layoutParams =
                    ConstraintProperties(ivShareGuideCover)
                layoutParams.verticalBias(0.3f)
            }
        }
    }
}
