/*
 * Step 4 of the NFC bind dialog. It logs, passes its subscription to nfcDialogImpl.onSubscribed,
 * and sizes the animation view as a square 30% of screen width. Both buttons call updateStep(),
 * and nextStep() returns a new CountdownStep, so the fetch can run again. A newly read tag
 * switches the dialog straight to a CountdownStep for that tag.
 */
package app.nfc.dialog

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import app.ui.Dimens
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.dialog.NfcDialogFactory
import com.ralbetec.ccc.nfc.logNfc

internal class FetchFailedStep(dialog: NfcBindDialog) : DialogStep(dialog) {
    /**
     * This uses the same sizing as CountdownStep: 30% of screen width, truncated.
     */
    private val imageSize = (ScreenUtils.getScreenWidth() * 0.3f).toInt()

    override fun onNewData(newData: NfcTagInfo) {
        // The tag and the dialog implementation are replaced before the step changes, so the new
        // CountdownStep sees the new tag's implementation. The old step's timer is released before
        // it is swapped out.
        nfcBindDialog.currentNfcInfo = newData
        nfcBindDialog.nfcDialogImpl = NfcDialogFactory.createDialog(newData)
        nfcBindDialog.step.release()
        nfcBindDialog.step = CountdownStep(nfcBindDialog)
    }

    override fun show() {
        logNfc("显示步骤：拉取公仔信息失败")

        // This step never assigns subscription, so it passes null here.
        nfcBindDialog.nfcDialogImpl.onSubscribed(nfcBindDialog, subscription)

        val profileImg = nfcBindDialog.pagAnimView
        profileImg?.let {
            val layoutParams = it.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.also { margin ->
                margin.bottomMargin = Dimens.intDpToPixels(0)
            }

            // The view gets a fixed width and height with a 1:1 ratio. The reassignment below
            // applies the zeroed bottom margin.
            ConstraintProperties(nfcBindDialog.pagAnimView).apply {
                constrainWidth(imageSize)
                constrainHeight(imageSize)
                dimensionRatio("1")
            }.apply()

            it.layoutParams = layoutParams
        }
    }

    override fun nextStep(): DialogStep {
        return CountdownStep(nfcBindDialog)
    }

    override fun onPositiveClick() {
        nfcBindDialog.updateStep()
    }

    override fun onNegativeClick() {
        nfcBindDialog.updateStep()
    }

    override val stepType: Int
        get() = 4
}
