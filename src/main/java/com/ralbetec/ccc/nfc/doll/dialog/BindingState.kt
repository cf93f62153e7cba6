/*
 * Puts the doll guide dialog into its "binding doll" look with a progress spinner. Two seconds
 * later it asks the dialog's view model to bind the doll's UID, IP id and role code. On success it
 * posts a DollInfoHolder event and switches the dialog to BindSuccessState. On failure it
 * dismisses the dialog and toasts the returned message when there is one. New scans during this
 * state only get a toast.
 */
package com.ralbetec.ccc.nfc.doll.dialog

import android.graphics.Color
import android.view.View
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.BaseNfcDialog
import com.ralbetec.ccc.nfc.doll.SimpleDollRoleInfo
import com.ralbetec.ccc.nfc.logNfc
import app.doll.DollInfoHolder
import app.eventbus.EventBusHelper
import app.protocol.BusinessProtocolProvider as AppHost

class BindingState internal constructor(dialog: DollGuideDialog) : BaseNfcDialog(dialog) {

  override fun release() {
    logNfc("显示引导：绑定中")

    val context = guideDialog.context
    guideDialog.actionPbView.visibility = View.VISIBLE
    guideDialog.actionDoneView.visibility = View.GONE
    guideDialog.actionMoreView.visibility = View.GONE
    guideDialog.actionNameView.text = "正在绑定公仔"
    guideDialog.actionBtnView.setBackgroundColor(context.getColor(R.color.ui_3c_color_story_30_2ED15F))
    guideDialog.actionNameView.setTextColor(Color.WHITE)
    guideDialog.guideDescView.text = "绑定后可播放公仔播单，请耐心等待"

    // The bind request is sent only after this two-second pause, so the spinner is on screen
    // before it starts.
    guideDialog.mHandler.postDelayed({ bindDoll() }, 2000)
  }

  override fun show(newDoll: NfcTagInfo) {
    AppHost.toast("正在绑定公仔，请稍后再试", true)
  }

  private fun bindDoll() {
    // The dialog may have lost its context or closed during the delay; either way no bind request
    // is sent.
    if (guideDialog.context == null) return
    if (guideDialog.isShowing().not()) return

    val dollInfo = guideDialog.dollInfo
    guideDialog.dollViewModel.bindRole(dollInfo.dollUID, dollInfo.dollIPID, dollInfo.dollRoleCode) { boundSuccess, msg ->
      if (boundSuccess) {
        // The event carries a fresh SimpleDollRoleInfo built from the same three ids that were
        // just sent to bindRole.
        val dollRoleInfo = SimpleDollRoleInfo().apply {
          dollUID = dollInfo.dollUID
          dollIPID = dollInfo.dollIPID
          dollRoleCode = dollInfo.dollRoleCode
        }
        EventBusHelper.post(DollInfoHolder(dollRoleInfo))
        guideDialog.state = BindSuccessState(guideDialog)
      } else {
        guideDialog.dismiss()
        if (msg != null) {
          AppHost.toast(msg, true)
        }
      }
    }
  }
}
