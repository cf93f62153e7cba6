/*
 * Puts the doll guide dialog into its "opening playlist" look and starts playing the doll's first
 * album through the host audio service. After 1.5 seconds it opens that album's detail page and
 * dismisses the dialog. Neither album call does anything when the doll has no albums or the host
 * returns no audio service. New scans only get a toast, and onStop dismisses the dialog.
 */
package com.ralbetec.ccc.nfc.doll.dialog

import android.graphics.Color
import android.view.View
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.BaseNfcDialog
import com.ralbetec.ccc.nfc.doll.DollRoleInfo
import com.ralbetec.ccc.nfc.logNfc
import app.protocol.BusinessProtocolProvider as AppHost

class OpenPlaylistState internal constructor(dialog: DollGuideDialog) : BaseNfcDialog(dialog) {

  override fun release() {
    logNfc("显示引导：打开歌单中")

    val context = guideDialog.context
    guideDialog.actionPbView.visibility = View.VISIBLE
    guideDialog.actionDoneView.visibility = View.GONE
    guideDialog.actionMoreView.visibility = View.GONE
    guideDialog.actionNameView.text = "正在打开播单"
    guideDialog.actionBtnView.setBackgroundColor(context.getColor(R.color.ui_3c_color_story_30_2ED15F))
    guideDialog.actionNameView.setTextColor(Color.WHITE)
    guideDialog.guideDescView.text = "暂不"

    // Playback starts at once, before the 1.5-second delay; the detail page opens only after it.
    playFirstAlbum(guideDialog.dollInfo)

    guideDialog.mHandler.postDelayed({ openPlaylistAndDismiss() }, 1500)
  }

  override fun show(newDoll: NfcTagInfo) {
    AppHost.toast("正在打开公仔播单，请稍后再试", true)
  }

  override fun onStop() {
    guideDialog.dismiss()
  }

  private fun openAlbumDetail2(info: DollRoleInfo) {
    // ifEmpty { null } turns an empty album list into null, so the let block and its it[0] access
    // are skipped.
    val list = info.dollAlbumList.ifEmpty { null }
    list?.let {
      val simpleAlbumInfo = it[0]
      AppHost.getAudioService()?.openAlbumDetail(simpleAlbumInfo.albumID)
    }
  }

  private fun playFirstAlbum(info: DollRoleInfo) {
    // Uses the same empty-list guard as openAlbumDetail2, so playback and the detail page both
    // take the first album.
    val list = info.dollAlbumList.ifEmpty { null }
    list?.let {
      val simpleAlbumInfo = it[0]
      AppHost.getAudioService()?.play(simpleAlbumInfo.albumID, 0L)
    }
  }

  private fun openPlaylistAndDismiss() {
    openAlbumDetail2(guideDialog.dollInfo);
    guideDialog.dismiss()
  }
}
