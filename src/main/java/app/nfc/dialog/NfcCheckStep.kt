/*
 * Step 1 of the NFC bind dialog, which asks for NFC to be turned on. show() has nfcDialogImpl draw
 * the settings prompt and gives the animation view a 28 dp bottom margin. If the view is not
 * square, it also gets full-width square constraints. An outside click dismisses the dialog. The
 * positive button either switches to ScanningStep or opens the NFC settings.
 */
package app.nfc.dialog

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.Dimens
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.isNfcEnabled
import com.ralbetec.ccc.nfc.openNfcSettings

internal class NfcCheckStep(dialog: NfcBindDialog) : DialogStep(dialog) {

    override fun onPositiveClick() {
        // With a null context, the click does nothing. When NFC is still off, the step is left
        // unchanged, so a later press checks again.
        nfcBindDialog.context?.let {
            if (it.isNfcEnabled()) {
                nfcBindDialog.step = ScanningStep(nfcBindDialog)
            } else {
                it.openNfcSettings()
            }
        }
    }

    override fun show() {
        nfcBindDialog.nfcDialogImpl.showOpenSettingsStep(nfcBindDialog)

        val profileImg = nfcBindDialog.pagAnimView
        profileImg?.let {
            val layoutParams = it.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.also { margin ->
                margin.bottomMargin = Dimens.intDpToPixels(28)
            }
            // This runs only when width and height differ, such as after the 1.3256 ratio set in
            // ScanningStep; an already square view keeps its constraints.
            if (layoutParams.width != layoutParams.height) {
                val constraintLayout = it.parent as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                // A percent width of 1f fills the parent's width, and the ratio "1" makes the
                // height equal to the width.
                constraintSet.constrainPercentWidth(it.id, 1f)
                constraintSet.setDimensionRatio(it.id, "1")
                constraintSet.applyTo(constraintLayout)
            }

            it.layoutParams = layoutParams
        }

        // An outside click uses DialogStep's default dismissal, which posts DollRoleEvent and
        // calls showNextIfIdle().
        clickOutsideCallback(true)
    }

    override fun nextStep(): DialogStep {
        return ScanningStep(nfcBindDialog)
    }

    override val stepType: Int
        get() = 1
}
