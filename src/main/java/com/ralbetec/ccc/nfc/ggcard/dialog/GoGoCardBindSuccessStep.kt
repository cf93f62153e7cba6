/*
 * Final step of the GoGo card bind dialog, shown after a successful bind. show fills the dialog
 * with success texts and plays the success animation once. It also wires two buttons, each of
 * which clears the dialog's processing flag and NfcManager's busy flag before dismissing, and it
 * binds the dialog's album tag. nextStep returns null, so no step follows, while a new tag read
 * restarts the flow through a CountdownStep.
 */
package com.ralbetec.ccc.nfc.ggcard.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import com.ralbetec.ccc.nfc.NfcAlbumTagBinder
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager
import app.view.isTablet
import app.doll.DollRoleEvent
import app.eventbus.EventBusHelper
import logging.Logger2
import app.toast.ResourceUtils
import app.route4.RouteNavigator
import app.nfc.dialog.CountdownStep
import app.nfc.dialog.DialogStep
import app.ui.Dimens

class GoGoCardBindSuccessStep(private val dialog: NfcBindDialog) : DialogStep(dialog) {

    /**
     * A tag read while this step is active releases it, stores the new tag and restarts with a
     * CountdownStep.
     */
    override fun onNewData(newData: NfcTagInfo) {
        dialog.apply {
            step.release()
            currentNfcInfo = newData
            step = CountdownStep(this)
        }
    }

    /**
     * 13 differs from 2, the only step type GoGoCardBindScanStep.onNfcData accepts.
     */
    override val stepType: Int get() {
        return 13
    }

    override fun nextStep(): Nothing? {
        return null
    }

    override fun show() {
        dialog.apply {
            stepNameView.text = ResourceUtils.getStringSafe(R.string.nfc_dialog_bind_gogo_card_step_success)
            stepDescView.run {
                visibility = View.VISIBLE
                text = ResourceUtils.getStringSafe(R.string.nfc_dialog_bind_gogo_card_success)
            }
            svgaDescView.visibility = View.GONE
            loadStateView.visibility = View.GONE
            pagAnimView.apply {
                // Inside doOnLayout the width is set to 84 dp on tablets and 70 dp otherwise, and
                // the animation plays once from setPath's callback.
                setRepeatCount(1)
                doOnLayout {
                    val params = layoutParams
                    params.width = if (isTablet()) {
                        Dimens.intDpToPixels(84)
                    } else {
                        Dimens.intDpToPixels(70)
                    }

                    layoutParams = params

                    setPath("nfc_bind_success.pag") {
                        pagAnimView.play(1)
                    }
                }
            }
            buttonView.run {
                background = ResourceUtils.getDrawableCompat(R.color.ui_3c_color_story_2ED15F)
                setTextColor(0xffffffff.toInt())
                text = "查看我的DIY卡"
                // Clearing processing and the busy flag before dismissing lets a later scan start
                // a new bind.
                setOnClickListener {
                    processing = false
                    NfcManager.instance.setBusy(false)
                    // The detail route or event is issued before dismissWith, and the
                    // DollRoleEvent from openHomePage follows in the dismiss callback.
                    openCardDetailFromDialog(dialog)
                    dismissWith {
                        openHomePage()
                    }
                }
            }
            tipsView.run {
                // When needGuide is 1, the secondary button is hidden and clickOutsideCallback is
                // not enabled below.
                visibility =
                    if (needGuide != 1) View.VISIBLE else View.GONE
                text = "再逛逛"
                setOnClickListener {
                    processing = false
                    NfcManager.instance.setBusy(false)
                    dismissWith {
                        openDiyCardPage()
                    }
                }
            }

            if (needGuide != 1) {
                this@GoGoCardBindSuccessStep.clickOutsideCallback(true)
            }
        }

        // Runs on every show call, after the UI has been set up.
        NfcAlbumTagBinder.bindAlbumTag(dialog.albumID)
    }

    private fun openDiyCardPage() {
        EventBusHelper.post(DollRoleEvent())
        // 打开下一个弹窗
        StoryDialogManager.getInstance().showNextIfIdle()
    }

    private fun openHomePage() {
        EventBusHelper.post(DollRoleEvent())
    }

    /**
     * If the bind started with a uid from nfcUIDFromH5, only a BindSuccessEvent is posted;
     * otherwise the card detail page is opened directly.
     */
    private fun openCardDetailFromDialog(dialog: NfcBindDialog) {
        if (dialog.nfcUIDFromH5.isNotEmpty()) {
            EventBusHelper.post(BindSuccessEvent())
        } else {
            openGoGoCardDetail(dialog.deviceID, dialog.currentNfcInfo?.uid ?: "", dialog.needGuide)
        }
    }

    /**
     * deviceID is added only when non-empty, needGuide is passed as a string, and nfcUID is empty
     * when no tag uid is known.
     */
    private fun openGoGoCardDetail(deviceID: String, nfcUID: String, needGuide: Int) {
        Logger2.tag("GoGoCard").d("deviceID: $deviceID, uid: $nfcUID, needGuide: $needGuide")
        RouteNavigator.navigate("/hybridapp/mini_program/mine_gogo_card_detail", true, fun Bundle.() {
            putString("page", "gogoDetail")
            deviceID.takeIf { it.isNotEmpty() }?.let { putString("deviceID", it) }
            putString("needGuide", needGuide.toString())
            putString("nfcUID", nfcUID)
        })
    }
}
