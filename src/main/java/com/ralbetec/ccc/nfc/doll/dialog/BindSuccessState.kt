/*
 * Puts the doll guide dialog into its "bind succeeded" look, with the done icon, a green button
 * and white text. After 1.5 seconds it moves the dialog on to OpenPlaylistState, but only if the
 * dialog is still showing. While this state is active, a new doll scan only gets a "please try
 * again later" toast.
 */
package com.ralbetec.ccc.nfc.doll.dialog

import android.graphics.Color
import android.view.View
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.BaseNfcDialog
import com.ralbetec.ccc.nfc.logNfc
import app.protocol.BusinessProtocolProvider as AppHost

class BindSuccessState internal constructor(dialog: DollGuideDialog) : BaseNfcDialog(dialog) {

  override fun release() {
    logNfc("显示引导：绑定成功")

    val context = guideDialog.context
    guideDialog.actionPbView.visibility = View.GONE
    guideDialog.actionDoneView.visibility = View.VISIBLE
    guideDialog.actionMoreView.visibility = View.GONE
    guideDialog.actionNameView.text = "绑定成功"
    guideDialog.actionBtnView.setBackgroundColor(context.getColor(R.color.ui_3c_color_story_30_2ED15F))
    guideDialog.actionNameView.setTextColor(Color.WHITE)
    guideDialog.guideDescView.text = "绑定后可播放公仔播单，请耐心等待"

    // The checks run when the delayed block fires, so a dialog closed during the wait keeps its
    // state and is not switched.
    guideDialog.mHandler.postDelayed({
      if (guideDialog.context == null) return@postDelayed
      if (guideDialog.isShowing().not()) return@postDelayed
      guideDialog.state = OpenPlaylistState(guideDialog)
    }, 1500)
  }

  override fun show(newDoll: NfcTagInfo) {
    AppHost.toast("正在绑定公仔，请稍后再试", true)
  }
}
