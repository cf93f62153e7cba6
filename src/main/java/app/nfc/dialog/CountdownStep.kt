/*
 * Step 3 of the NFC bind dialog. show() starts Dimens.timerObservable(30) and writes each value
 * into the step title. When the timer reaches 1, it releases the view model and calls
 * updateStep(), and nextStep() names FetchFailedStep as the successor. New tag data during this
 * step only shows a toast. show() also hides the tips, restyles the button as a cancel button and
 * gives the animation view a square size.
 */
package app.nfc.dialog

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import app.protocol.BusinessProtocolProvider
import app.ui.Dimens
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.logNfc

internal class CountdownStep(dialog: NfcBindDialog) : DialogStep(dialog) {
    private val countdownSeconds = 30
    /**
     * The side is 30% of screen width, truncated by toInt(); a 1080 px wide screen gives 324 px.
     */
    private val imageSize = (ScreenUtils.getScreenWidth() * 0.3f).toInt()

    override fun onNewData(newDoll: NfcTagInfo) {
        BusinessProtocolProvider.toast("正在识别中，请稍后再试", true)
    }

    override fun show() {
        val context = nfcBindDialog.context
        logNfc("显示步骤：拉取nfc信息")
        // Any earlier timer is disposed first, so a repeated show() leaves only one timer writing
        // the title.
        subscription?.dispose()
        subscription = Dimens.timerObservable(countdownSeconds).subscribe {
            // Each value is shown minus one, so 5 displays 4 and the last value, 1, displays 0.
            nfcBindDialog.stepNameView.text = context.getString(R.string.nfc_dialog_bind_doll_fetching_countdown, it - 1)
            // Only the value 1 ends the step, and release() runs before updateStep().
            if (it == 1L) {
                nfcBindDialog.nfcViewModel?.release()
                nfcBindDialog.updateStep()
            }
        }

        nfcBindDialog.nfcDialogImpl.onUnsubscribed(nfcBindDialog, subscription)

        nfcBindDialog.tipsView.visibility = View.GONE
        nfcBindDialog.buttonView.text = "取消"
        nfcBindDialog.buttonView.background = nfcBindDialog.buttonView.resources.getDrawable(R.color.selsaria_color_F0F2F5)
        nfcBindDialog.buttonView.setTextColor(nfcBindDialog.buttonView.resources.getColor(R.color.selsaria_color_525C66))

        val profileImg = nfcBindDialog.pagAnimView
        profileImg?.let {
            // The bottom margin is zeroed on the same params object, and reassigning it after
            // ConstraintProperties sets width, height and a 1:1 ratio requests a layout with all
            // of these changes.
            val layoutParams = it.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.also { margin ->
                margin.bottomMargin = Dimens.intDpToPixels(0)
            }

            ConstraintProperties(nfcBindDialog.pagAnimView).apply {
                constrainWidth(imageSize)
                constrainHeight(imageSize)
                dimensionRatio("1")
            }.apply()

            it.layoutParams = layoutParams
        }
    }

    override fun nextStep(): DialogStep {
        return FetchFailedStep(nfcBindDialog)
    }

    override val stepType: Int
        get() = 3
}
