/*
 * Drives the NFC scanning stage of the GoGo card bind dialog, and then the lookup of card details
 * that follows it. renderStep sets up the scanning animation and texts. onNfcData filters each tag
 * read by dialog state, step type and validateNfcInfo, then moves the dialog on to either a
 * FetchingStep or its next step. onUnsubscribed switches the dialog to a loading state and starts
 * queryGoGoCard, whose result advances the dialog, opens a GoGoCardViewDialog, or dismisses with a
 * toast. All state lives on the passed NfcBindDialog (currentNfcInfo, processing, step), not in
 * this presenter.
 */
package com.ralbetec.ccc.nfc.ggcard.dialog

import android.text.TextUtils
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.ccc.nfc.NfcInfoType
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.BindDialogPresenter
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.doll.GoGoCardDataBean
import com.ralbetec.ccc.nfc.ggcard.GoGoCardModel
import com.ralbetec.ccc.nfc.logNfc
import app.imageviewer.SimpleViewerListener
import io.reactivex.disposables.Disposable
import app.protocol.BusinessProtocolProvider
import app.utils.PlatformHelper

class GoGoCardBindScanStep : BindDialogPresenter {

    /**
     * Countdown length for the user; the texts are formatted with one less, so 20 is shown as 19.
     */
    private val countdownSeconds = 20

    /**
     * No-op: this presenter changes nothing in the dialog for the settings step.
     */
    override fun showOpenSettingsStep(dialog: NfcBindDialog) {

    }

    override fun renderStep(dialog: NfcBindDialog) {
        dialog.apply {
            logNfc("显示步骤：扫描NFC")
            svgaDescView.visibility = View.GONE
            loadStateView.visibility = View.GONE
            val flexPag = pagAnimView
            flexPag.setAutoResumeEnable(true)
            // The PAG path is set only once the view has been laid out, so the animation loads
            // into a measured view.
            flexPag.doOnLayout {
                flexPag.setPath("nfc_gogocard_scanning.pag")
            }

            stepNameView.text = context.getString(
                R.string.nfc_dialog_bind_doll_scanning_countdown,
                countdownSeconds - 1
            )
            stepDescView.run {
                text = dialog.context.getString(
                    R.string.nfc_dialog_gogo_card_scan_desc,
                    PlatformHelper.getPlatformName(dialog.context)
                )
                visibility = View.VISIBLE
            }
        }
    }

    override fun onNfcData(dialog: NfcBindDialog, data: NfcTagInfo) {
        dialog.apply {
            // currentNfcInfo is overwritten before any check, so even reads that are ignored below
            // replace the stored tag.
            currentNfcInfo = data
            if (isShowing() && !isDismissing()) {
                // Only step type 2 accepts scans; reads arriving during any other step are logged
                // and dropped.
                if (step.stepType != 2) {
                    logNfc("当前不处于扫描nfc步骤，不处理")
                    return@apply
                }

                logNfc("收到gogo卡扫描信息:$data")
                // processing stops a second read from starting another bind while one is underway;
                // it is set true below and cleared by the buttons in GoGoCardBindSuccessStep.
                if (processing) {
                    logNfc("正在处理绑定...")
                    return@apply
                }

                // A rejected tag returns before processing is set, so another card can be scanned
                // in the same dialog unless validation dismissed it.
                if (validateNfcInfo(dialog)) {
                    return
                }

                processing = true
                fromScanDialog = true
                step.release()

                // 只有 gogo 卡绑定流程需要获取 gogo 卡信息
                if (goGocardBind) {
                    step = FetchingStep(dialog)
                } else {
                    // Flows other than the GoGo card bind skip the fetch and advance through
                    // updateStep.
                    updateStep()
                }

                return@apply
            }

            logNfc("弹窗不显示或者正在关闭中")
        }
    }

    /**
     * Shows a failed-fetch state with the failure image and a retry label; the disposable is not
     * used here.
     */
    override fun onSubscribed(dialog: NfcBindDialog, disposable: Disposable?) {
        dialog.apply {
            stepNameView.text =
                context.getString(R.string.nfc_dialog_bind_doll_step_fetch_info_failed)
            stepDescView.visibility = View.GONE
            loadStateView.visibility = View.VISIBLE
            pagAnimView.loadImageResource(R.drawable.nfc_bind_fail)
            loadStateView.text = context.getString(R.string.ui_3c_click_retry)
        }
    }

    private fun queryGoGoCard(dialog: NfcBindDialog, disposable: Disposable?) {
        // Without a stored tag there is nothing to query, so the dialog closes and NfcManager's
        // busy flag is cleared.
        val dataBean = dialog.currentNfcInfo ?: run {
            dialog.dismiss()
            NfcManager.instance.setBusy(false)
            return
        }
        val start = System.currentTimeMillis()
        (dialog.nfcViewModel as? GoGoCardModel)?.getNfcDetail(dataBean.uid) { code, bean ->
            // 从开始查询算起，至少 3 秒后再处理结果
            val delay = (3 * 1000 - (System.currentTimeMillis() - start)).coerceAtLeast(0L)
            // Example: a reply after 1200 ms is posted with a delay of 1800 ms; a reply after 4000
            // ms gives -1000, which is clamped to 0.
            dialog.mHandler.postDelayed({
                // Disposed before the context and visibility checks, so it is released even when
                // the result is discarded.
                disposable?.dispose()
                if (dialog.context == null) {
                    return@postDelayed
                }

                if (!dialog.isShowing()) {
                    return@postDelayed
                }

                // A code of "0" or an empty or null code counts as success. A success with no card
                // data advances the step, while card data closes this dialog and opens the card
                // viewer.
                if ("0" == code || TextUtils.isEmpty(code)) {
                    // 更新下一步状态
                    if (bean == null) {
                        dialog.updateStep()
                    } else {
                        showGoGoCardResult(dialog, bean)
                    }
                } else {
                    // Any other code ends the flow: the dialog closes, the busy flag is cleared
                    // and a failure toast is shown.
                    dialog.dismiss()
                    NfcManager.instance.setBusy(false)
                    BusinessProtocolProvider.toast(
                        dialog.context.getString(R.string.nfc_dialog_get_info_failed),
                        true
                    )
                }
            }, delay)
        }
    }

    /**
     * The viewer is opened from the dismissWith callback, not directly.
     */
    private fun showGoGoCardResult(dialog: NfcBindDialog, bean: GoGoCardDataBean) {
        dialog.dismissWith {
            showGoGoCardDialog(bean)
        }
    }

    private fun showGoGoCardDialog(bean: GoGoCardDataBean) {
        // An empty SimpleViewerListener is passed, so no viewer callbacks are handled here.
        GoGoCardViewDialog.Builder.createDialog(
            ActivityUtils.getTopActivity() as FragmentActivity,
            bean,
            object : SimpleViewerListener() {

            }
        ).display()
    }

    /**
     * Returns true when the tag must be rejected. In the GoGo flow, a missing tag is rejected
     * silently. A tag whose nfcType is not TYPE_GOGO_CARD, or whose type is not 2, shows a toast
     * and closes the dialog. When nfcUIDFromH5 is set, the tag's uid, lowercased, must equal it as
     * stored; a mismatch only shows a toast and leaves the dialog open. Example: nfcUIDFromH5
     * "04ab" accepts uid "04AB" but not "04AC".
     */
    private fun validateNfcInfo(dialog: NfcBindDialog) : Boolean {
        if (dialog.goGocardBind) {
            if (dialog.currentNfcInfo == null) {
                return true
            }
            
            if (dialog.currentNfcInfo?.nfcType != NfcInfoType.TYPE_GOGO_CARD) {
                BusinessProtocolProvider.toast("这不是DIY GoGo卡，无法绑定", true)
                dialog.dismiss()
                return true
            }

            if (dialog.currentNfcInfo?.type != 2) {
                BusinessProtocolProvider.toast("这不是DIY GoGo卡，无法绑定", true)
                dialog.dismiss()
                return true
            }
        }

        // Outside the GoGo flow a null currentNfcInfo reaches this comparison as null and is
        // rejected too.
        if (dialog.nfcUIDFromH5.isNotEmpty()) {
            if (dialog.nfcUIDFromH5 != dialog.currentNfcInfo?.uid?.lowercase()) {
                BusinessProtocolProvider.toast("要绑定的不是这张DIY卡哦，换一张试试吧", true)
                return true
            }
        }
        
        return false
    }

    /**
     * queryGoGoCard later reads this model back through dialog.nfcViewModel; any other model type
     * makes the query do nothing.
     */
    override fun createNfcViewModel(lifecycleOwner: LifecycleOwner): GoGoCardModel {
        return GoGoCardModel(lifecycleOwner)
    }

    /**
     * Switches to a loading state with the fetch countdown text, then starts the lookup at once,
     * passing the disposable on so it is disposed when the result arrives.
     */
    override fun onUnsubscribed(dialog: NfcBindDialog, disposable: Disposable?) {
        dialog.apply {
            svgaDescView.visibility = View.GONE
            stepDescView.visibility = View.GONE
            loadStateView.visibility = View.VISIBLE
            pagAnimView.apply {
                setAutoResumeEnable(true)

                doOnLayout {
                    setPath("selsaria_pag_page_loading.pag")
                }
            }
            stepNameView.text = StringUtils.getString(
                R.string.nfc_dialog_bind_doll_fetching_countdown,
                countdownSeconds - 1
            )

            loadStateView.text = context.getString(R.string.ui_3c_common_loading_2)
            queryGoGoCard(dialog, disposable)
        }
    }
}
