/*
 * Step 2 of the NFC bind dialog. show() has nfcDialogImpl render the step, stretches the animation
 * view to full width with a 1.3256 ratio and a 4 dp bottom margin, and starts
 * Dimens.timerObservable(20), whose values appear in the step title. When the timer reaches 1, the
 * dialog closes instead of moving to nextStep().
 */
package app.nfc.dialog

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.Dimens
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog

internal class ScanningStep(dialog: NfcBindDialog) : DialogStep(dialog) {
    private val countdownSeconds = 20

    override fun show() {
        nfcBindDialog.nfcDialogImpl.renderStep(nfcBindDialog)

        val context = nfcBindDialog.context
        val profileImg = nfcBindDialog.pagAnimView
        profileImg?.let {
            val layoutParams = it.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.also { margin ->
                margin.bottomMargin = Dimens.intDpToPixels(4)
            }
            val constraintLayout = it.parent as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.constrainPercentWidth(it.id, 1f)
            // The ratio is width over height, so a view 1000 px wide becomes about 754 px tall.
            constraintSet.setDimensionRatio(it.id, "1.3256")
            constraintSet.applyTo(constraintLayout)

            it.layoutParams = layoutParams
        }
        // Any previous timer is disposed, so repeated show() calls keep a single subscription.
        subscription?.dispose()
        subscription = Dimens.timerObservable(countdownSeconds).subscribe {
            // Each value is shown minus one, so the final value 1 displays 0.
            nfcBindDialog.stepNameView.text = context.getString(R.string.nfc_dialog_bind_doll_scanning_countdown, it - 1)
            // When the value reaches 1, the dialog is dismissed and NfcManager's busy flag is
            // cleared.
            if (it == 1L) {
                nfcBindDialog.dismiss()
                NfcManager.instance.setBusy(false)
            }
        }
    }

    /**
     * The successor is CountdownStep, the fetching countdown.
     */
    override fun nextStep(): DialogStep {
        return CountdownStep(nfcBindDialog)
    }

    override val stepType: Int
        get() = 2
}
