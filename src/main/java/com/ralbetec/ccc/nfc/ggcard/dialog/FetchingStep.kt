/*
 * Dialog step that binds the scanned card to the dialog's album while a loading animation and a
 * timer run. show() starts the timer and sets up the animation, then passes the timer's Disposable
 * to fetchNfcInfo. fetchNfcInfo asks the GoGoCardModel view model to bind and acts on the result
 * code no sooner than two seconds after the request. Code "0" swaps in GoGoCardBindSuccessStep and
 * known error codes toast and dismiss. Any other code, or a timer value of 1, calls
 * dialog.updateStep(), and nextStep() names FetchFailedStep.
 */
package com.ralbetec.ccc.nfc.ggcard.dialog

import app.protocol.BusinessProtocolProvider
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.core.view.ViewCompat
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.ggcard.GoGoCardModel
import com.ralbetec.ccc.nfc.logNfc
import io.reactivex.disposables.Disposable
import app.nfc.dialog.DialogStep
import app.ui.intDpToPixels
import app.ui.Dimens

class FetchingStep(private val dialog: NfcBindDialog) : DialogStep(dialog) {

    private val marginSize = 30
    private val iconSize = (ScreenUtils.getScreenWidth() * 0.3f).toInt()

    /**
     * A new tag read during binding changes nothing and only shows a toast.
     */
    override fun onNewData(newData: NfcTagInfo) {
        BusinessProtocolProvider.toast("正在绑定中，请稍后再试", true)
    }

    override fun show() {
        val context = dialog.context
        logNfc("显示步骤：拉取nfc信息")
        // Disposing any earlier timer keeps a repeated show() from running two timers at once.
        subscription?.dispose()
        subscription = Dimens.timerObservable(marginSize)
            .subscribe { updateCountdown(context, it) }
        dialog.apply {
            svgaDescView.visibility = View.GONE
            stepDescView.visibility = View.GONE
            loadStateView.visibility = View.VISIBLE
            pagAnimView.apply {
                setAutoResumeEnable(true)
                // The animation path is set now only if the view already has a settled layout.
                // Otherwise a layout listener sets it after the next layout pass and removes
                // itself, so it fires once.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    setPath("selsaria_pag_page_loading.pag")
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            setPath("selsaria_pag_page_loading.pag")
                        }
                    })
                }
            }

            stepNameView.text = StringUtils.getString(R.string.nfc_dialog_bind_gogo_card_countddown)
            loadStateView.text = dialog.context.getString(R.string.ui_3c_common_loading_2)
            pagAnimView?.apply {
                val lp = this.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.bottomMargin = 0.intDpToPixels()
                }
                ConstraintProperties(dialog.pagAnimView)
                    .constrainWidth(iconSize)
                    .constrainHeight(iconSize)
                    .dimensionRatio("1")
                    .apply()
                layoutParams = lp
            }
        }

        // Passes the timer in so the result callback can stop it.
        fetchNfcInfo(dialog, subscription)
    }

    override val stepType: Int get() {
        return 11
    }

    override fun nextStep(): DialogStep? {
        return FetchFailedStep(dialog)
    }

    private fun fetchNfcInfo(dialog: NfcBindDialog, disposable: Disposable?) {
        val nfcBean = dialog.currentNfcInfo
        // Without tag info there is nothing to bind, so the dialog closes and the NFC manager is
        // marked not busy.
        if (nfcBean == null) {
            dialog.dismiss()
            NfcManager.instance.setBusy(false)
            return
        }
        val startTime = System.currentTimeMillis()
        (dialog.nfcViewModel as? GoGoCardModel)?.apply {
            // If the view model is not a GoGoCardModel, no request is made and only the timer can
            // move the step on.
            bindPlaylist(nfcBean.uid, dialog.albumID) { code ->
                // 保证加载动画至少展示 2 秒
                val delay = (2000 - (System.currentTimeMillis() - startTime)).coerceAtLeast(0L)
                // For example, a reply after 500 ms waits 1500 ms more. A reply after 2500 ms
                // gives -500, which is raised to 0, so it runs at once.
                dialog.mHandler.postDelayed({
                    disposable?.dispose()
                    // The result is dropped if the dialog has lost its context or is no longer
                    // showing.
                    dialog.context ?: return@postDelayed
                    if (!dialog.isShowing()) return@postDelayed
                    if ("0" != code) {
                        handleError(code)
                        return@postDelayed
                    }
                    dialog.apply {
                        // The current step is released before the success step replaces it.
                        this.step.release()
                        step = GoGoCardBindSuccessStep(this)
                    }
                }, delay)
            }
        }
    }

    /**
     * Album errors and card info, UID or type errors each show a toast and close the dialog. Any
     * unlisted code advances through updateStep().
     */
    private fun handleError(code: String) {
        when (code) {
            "Error_AlbumInfo", "Error_AlbumID" -> {
                BusinessProtocolProvider.toast("歌单不存在，无法绑定", true)
                dialog.dismiss()
            }

            "Error_NFCInfo", "Error_NFCUID" -> {
                BusinessProtocolProvider.toast("无法识别该NFC信息", true)
                dialog.dismiss()
            }

            "Error_NFCType" -> {
                BusinessProtocolProvider.toast("这不是DIY卡，无法绑定", true)
                dialog.dismiss()
            }

            else -> dialog.updateStep()
        }
    }

    /**
     * Runs on each timer emission and rewrites the same title. Only an emitted value of exactly 1
     * releases the view model and advances the step; a null value does nothing.
     */
    private fun updateCountdown(context: Context, l: Long?) {
        dialog.stepNameView.text = context.getString(R.string.nfc_dialog_bind_gogo_card_countddown)
        if (l != null && l == 1L) {
            dialog.nfcViewModel?.release()
            dialog.updateStep()
        }
    }
}
