/*
 * Shows the claim-VIP popup: gift covers from a UserGiftListResponse, the share user's phone
 * number and an agreement check row. On tablets it scales in from the centre; on phones it slides
 * up from the bottom and sits at the bottom edge. The receive button does nothing until
 * agreementChecked is true, which the radio button's callback keeps in sync. With the agreement
 * checked, the first tap moves status from 1 to 2 and swaps the visible views to the confirmation
 * state. The second tap dismisses the popup and runs onClaimAction once dismissal finishes. A
 * single ConstraintSet is re-cloned from the root layout before each layout change.
 */
package com.ralbetec.jalnoren.story.ccc.claimvip

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import com.ralbetec.jalnoren.story.ccc.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.base.widget.button.CommonRadioButton
import image.loadImage
import com.lxj.xpopup.enums.PopupAnimation
import app.protocol.BusinessProtocolProvider
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.ui.dp
import app.view.isTablet

/**
 * @desc: 领取会员弹窗
 */
@SuppressLint("ViewConstructor")
class ReceiveVIPPopView(
    context: Context,
    val deviceID: String,
    private val onClaimAction: () -> Unit,
    private val resp: UserGiftListResponse
) : FixBottomPopupView(context) {

    /**
     * The getter looks the view up on every access, so it only resolves once the layout has been
     * inflated.
     */
    private val rootPopupLayout: ConstraintLayout
        get() = findViewById(R.id.root_popup_layout)

    private var agreementChecked = false//是否阅读并同意赠送规则
    /**
     * The set is shared by onCreate and setMStatus, and each use clones the current root layout
     * first, so no stale constraints carry over.
     */
    private val constraintSet: ConstraintSet = ConstraintSet()

    override fun configPopup() {
        super.configPopup()
        // The animation matches the vertical bias set in onCreate: 0.5 centres the content on
        // tablets, and 1 pins it to the bottom on phones.
        popupInfo.popupAnimation = if (isTablet()) {
            PopupAnimation.ScaleAlphaFromCenter
        } else {
            PopupAnimation.TranslateFromBottom
        }
    }

    override fun onCreate() {
        super.onCreate()

        bindGiftCovers()

        // If there is no share user info, the phone text keeps its value from the layout.
        BusinessProtocolProvider.getShareUserInfo()?.let {
            findViewById<TextView>(R.id.receive_vip_phone_number).text = it.shareUserPhone
        }

        val checkBtn = findViewById<CommonRadioButton>(R.id.check_selector)
        // Tapping the consent row toggles this button, and the button reports back here, so
        // agreementChecked follows both kinds of tap.
        checkBtn.onStatusChange = {
            agreementChecked = it
        }

        constraintSet.clone(rootPopupLayout)
        constraintSet.setVerticalBias(R.id.content_popup_layout, if (isTablet()) 0.5f else 1f)
        constraintSet.applyTo(rootPopupLayout)

        rootPopupLayout.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.clean_btn).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.consent_agreement_layout).setOnClickListener {
            // The new state is taken from agreementChecked rather than read back from the button.
            checkBtn.setChecked(!agreementChecked)
        }
        findViewById<View>(R.id.receive_btn).setOnClickListener {
            if (ClickThrottle.isCalledTooQuickly()) return@setOnClickListener
            if (!agreementChecked) {
                ToastUtils.showShortToast("请先阅读须知")
                return@setOnClickListener
            }
            // Status 1 shows the agreement view and status 2 the confirmation view. Only these two
            // values are handled, and any other value does nothing.
            when (status) {
                1 -> {//查看同意声明
                    this@ReceiveVIPPopView.setMStatus(2)
                }

                2 -> {//领取
                    // The claim action runs in the dismiss-complete callback, so it starts after
                    // the popup has closed.
                    dismissWith {
                        onClaimAction.invoke()
                    }
                }
            }
        }
    }

    private fun bindGiftCovers() {
        // The list has already had empty URLs removed, so a response whose gifts all lack covers
        // hides the row.
        val coverUrlList = resp.giftCoverUrlList
        val giftCoverContainer = findViewById<ConstraintLayout>(R.id.rv_gift_cover)
        giftCoverContainer.visibility = if (coverUrlList.isNotEmpty()) View.VISIBLE else View.GONE
        if (giftCoverContainer.visibility == View.GONE) {
            return
        }
        // The first cover heads the horizontal chain. With exactly 4 covers the chain uses
        // spread-inside; with 1 to 3 covers it is packed to the centre.
        ConstraintProperties(findViewById<View>(R.id.iv_gift_cover_1))
            .horizontalChainStyle(
                if (coverUrlList.size == 4) {
                    ConstraintSet.CHAIN_SPREAD_INSIDE
                } else {
                    ConstraintSet.CHAIN_PACKED
                }
            )
            .apply()
        // The row is shorter for four covers. At 335 width, 4 covers give a height of 48 and fewer
        // give 64.
        ConstraintProperties(giftCoverContainer)
            .dimensionRatio(
                if (coverUrlList.size == 4) {
                    "335:48"
                } else {
                    "335:64"
                }
            )
            .apply()
        // Only indices 0 to 3 have an image slot, so a fifth URL or later is dropped. Slots with
        // no URL keep the visibility set in the layout.
        coverUrlList.forEachIndexed { index, url ->
            when (index) {
                0 -> {
                    bindGiftImage(findViewById<ImageView>(R.id.iv_gift_cover_1), url, false)
                }

                1 -> {
                    bindGiftImage(findViewById<ImageView>(R.id.iv_gift_cover_2), url, true)
                }

                2 -> {
                    bindGiftImage(findViewById<ImageView>(R.id.iv_gift_cover_3), url, true)
                }

                3 -> {
                    bindGiftImage(findViewById<ImageView>(R.id.iv_gift_cover_4), url, true)
                }
            }
        }
    }

    /**
     * Makes the slot visible and loads the URL through ClaimImageConfigurer. Every cover after the
     * first also gets an 8dp start margin to space it from the one before.
     */
    private fun bindGiftImage(imageView: ImageView, url: String, hasMargin: Boolean) {
        imageView.visibility = View.VISIBLE
        imageView.loadImage(url, configHandler = ClaimImageConfigurer)
        if (!hasMargin) return
        val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(8.dp, 0, 0, 0)
        // Reassigning the params requests a relayout, so the new margin is applied.
        imageView.layoutParams = layoutParams
    }

    /**
     * Starts at 1, and only setMStatus changes it.
     */
    private var status: Int = 1
    private fun setMStatus(value: Int) {
        status = value
        when (value) {
            1 -> {
                constraintSet.clone(rootPopupLayout)
                findViewById<View>(R.id.receive_vip_title).visibility = View.VISIBLE
                findViewById<View>(R.id.gp_claim_vip_content).visibility = View.VISIBLE
                findViewById<View>(R.id.consent_agreement_layout).visibility = View.VISIBLE

                findViewById<View>(R.id.receive_vip_success_title).visibility = View.GONE
                findViewById<View>(R.id.cl_receive_vip_phone).visibility = View.GONE
                constraintSet.applyTo(rootPopupLayout)
            }

            2 -> {
                constraintSet.clone(rootPopupLayout)

                // Status 2 shows the success title and phone block, and hides the original title,
                // the content group and the consent row.
                findViewById<View>(R.id.receive_vip_success_title).visibility = View.VISIBLE
                findViewById<View>(R.id.cl_receive_vip_phone).visibility = View.VISIBLE
                findViewById<View>(R.id.receive_vip_title).visibility = View.GONE
                findViewById<View>(R.id.gp_claim_vip_content).visibility = View.GONE
                findViewById<View>(R.id.consent_agreement_layout).visibility = View.GONE
                constraintSet.applyTo(rootPopupLayout)
            }
        }
    }

    /**
     * The popup base class inflates this layout into the popup.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.listen_popup_receive_vip
    }

}
