/*
 * Draws the scanning and open-NFC-settings steps onto an NfcBindDialog's views, and leaves the
 * tag, subscription and view-model hooks inert. renderStep picks the GoGoCard scan layout or the
 * standard scan layout from the dialog's goGocardBind flag. Both scan layouts write the countdown
 * into the title and the platform name into the description. Each layout sets the PAG animation
 * path only once the animation view has been laid out. createNfcViewModel returns an
 * EmptyNfcViewModel, so releasing it does nothing.
 */
package com.ralbetec.ccc.nfc.dialog

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import app.utils.PlatformHelper
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.Releasable
import com.ralbetec.ccc.nfc.logNfc

class BindStepPresenter : BindDialogPresenter {
    /**
     * Starting value of the scan countdown. The title is formatted with scanCountdown - 1, so with
     * 20 it shows 19.
     */
    private val scanCountdown = 20

    override fun showOpenSettingsStep(nfcBindDialog: NfcBindDialog) {
        logNfc("显示步骤：打开NFC设置")
        nfcBindDialog.let { nbd ->
            nbd.stepNameView.text = nbd.context.getString(R.string.nfc_dialog_bind_doll_step_open_setting)
            // The open-settings step hides the description, the animation caption and the load
            // state, leaving only the title and the animation.
            nbd.stepDescView.visibility = View.GONE
            nbd.svgaDescView.visibility = View.GONE
            nbd.loadStateView.visibility = View.GONE
            nbd.pagAnimView.apply {
                setAutoResumeEnable(true)
                // doOnLayout defers setPath until the view has been laid out, and runs it at once
                // if layout is already done.
                doOnLayout {
                    setPath("nfc_bind_open_settings.pag")
                }
            }
        }
    }

    private fun showScanStep(nfcBindDialog: NfcBindDialog) {
        val context = nfcBindDialog.context
        // 扫描步骤
        logNfc("显示步骤：扫描NFC")
        nfcBindDialog.let { nbd ->
            nbd.svgaDescView.visibility = View.VISIBLE
            nbd.loadStateView.visibility = View.GONE
            nbd.pagAnimView.apply {
                setAutoResumeEnable(true)
                doOnLayout {
                    // The path comes from a companion value that picks the global or the default
                    // scanning animation.
                    setPath(NfcBindDialog.scanningPagName)
                }
            }
            nbd.stepNameView.text = context.getString(
                R.string.nfc_dialog_bind_doll_scanning_countdown,
                scanCountdown - 1
            )
            nbd.stepDescView.text = context.getString(
                R.string.nfc_dialog_bind_doll_scan_desc,
                PlatformHelper.getPlatformName(nfcBindDialog.context)
            )
            // The description is made visible again because the open-settings step hides it.
            nbd.stepDescView.visibility = View.VISIBLE
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun showGoGoCardScanStep(nfcBindDialog: NfcBindDialog) {
        val context = nfcBindDialog.context
        // 扫描步骤
        logNfc("显示步骤：扫描NFC")
        nfcBindDialog.let { nbd ->
            nbd.svgaDescView.visibility = View.GONE
            nbd.loadStateView.visibility = View.GONE
            nbd.pagAnimView.apply {
                setAutoResumeEnable(true)
                doOnLayout {
                    setPath("nfc_gogocard_scanning.pag")
                }
            }
            nbd.stepNameView.text = context.getString(
                R.string.nfc_dialog_bind_doll_scanning_countdown,
                scanCountdown - 1
            )
            nbd.stepDescView.text = context.getString(
                R.string.nfc_dialog_gogo_card_scan_desc,
                PlatformHelper.getPlatformName(nfcBindDialog.context)
            )
            nbd.stepDescView.visibility = View.VISIBLE
        }
    }

    override fun renderStep(nfcBindDialog: NfcBindDialog) {
        // 选择对应的扫描步骤
        if (nfcBindDialog.goGocardBind) {
            showGoGoCardScanStep(nfcBindDialog)
        } else {
            showScanStep(nfcBindDialog)
        }
    }

    override fun createNfcViewModel(lifecycleOwner: LifecycleOwner): Releasable {
        return EmptyNfcViewModel()
    }
    /**
     * This presenter ignores tag data and subscription events.
     */
    override fun onNfcData(dialog: NfcBindDialog, data: NfcTagInfo) {
    }

    override fun onSubscribed(dialog: NfcBindDialog, disposable: io.reactivex.disposables.Disposable?) {
    }

    override fun onUnsubscribed(dialog: NfcBindDialog, disposable: io.reactivex.disposables.Disposable?) {
    }
}
