/*
 * Dialog step shown after the bind request fails. It shows a failure image and a click-to-retry
 * label, and resizes the animation view into a square. A fresh tag read stores the new tag info on
 * the dialog and moves straight to a CountdownStep. Either button calls dialog.updateStep(), and
 * nextStep() names a new FetchingStep as the follower.
 */
package com.ralbetec.ccc.nfc.ggcard.dialog

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.logNfc
import app.nfc.dialog.CountdownStep
import app.nfc.dialog.DialogStep
import app.ui.intDpToPixels

class FetchFailedStep(private val dialog: NfcBindDialog) : DialogStep(dialog) {

    /**
     * The icon side is 30% of the screen width, truncated; a 1080 px wide screen gives 324 px.
     */
    private val iconSize = (ScreenUtils.getScreenWidth() * 0.3f).toInt()

    override fun onNewData(newData: NfcTagInfo) {
        dialog.currentNfcInfo = newData
        dialog.step = CountdownStep(dialog)
    }

    override fun show() {
        logNfc("显示步骤：绑定歌单信息失败")
        dialog.stepNameView.text = dialog.context.getString(R.string.nfc_dialog_bind_gogo_step_fetch_info_failed)
        dialog.stepDescView.visibility = View.GONE
        dialog.loadStateView.visibility = View.VISIBLE
        dialog.pagAnimView.loadImageResource(R.drawable.nfc_bind_fail)
        dialog.loadStateView.text = dialog.context.getString(R.string.ui_3c_click_retry)
        dialog.pagAnimView?.apply {
            val lp = this.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.bottomMargin = 0.intDpToPixels()
            }
            // Setting both width and height to iconSize with a ratio of 1 keeps the view square.
            ConstraintProperties(dialog.pagAnimView)
                .constrainWidth(iconSize)
                .constrainHeight(iconSize)
                .dimensionRatio("1")
                .apply()
            // Reassigning the params is what applies the zeroed bottom margin.
            layoutParams = lp
        }
        clickOutsideCallback(true)
    }

    override fun nextStep(): DialogStep? {
        return FetchingStep(dialog)
    }

    override fun onPositiveClick() {
        dialog.updateStep()
    }

    override fun onNegativeClick() {
        dialog.updateStep()
    }

    /**
     * Fixed code 12 for this step; FetchingStep reports 11.
     */
    override val stepType: Int get() {
        return 12
    }
}
