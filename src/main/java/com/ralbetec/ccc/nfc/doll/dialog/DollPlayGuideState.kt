/*
 * Drives the doll guide's play step. release() sets up the action button and, when the dialog came
 * from the scan dialog, runs onStart() at once. onStart() requests login and returns if the MQTT
 * session is logged out. Otherwise it moves the dialog to OpenPlaylistState when the doll has an
 * album, or dismisses it.
 */
package com.ralbetec.ccc.nfc.doll.dialog

import android.view.View
import com.ralbetec.ccc.nfc.NfcLoginHelper
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.BaseNfcDialog
import com.ralbetec.ccc.nfc.logNfc
import app.mqtt.manager.MqttManager
import app.protocol.BusinessProtocolProvider

class DollPlayGuideState(dialog: DollGuideDialog) : BaseNfcDialog(dialog) {
    override fun show(newDoll: NfcTagInfo) {
        val oldDoll = guideDialog.dollInfo
        // A doll that differs in either IP id or role code only gets a toast, and the current doll
        // and state stay as they are. The same doll is ignored.
        if (oldDoll.dollIPID != newDoll.ipID || oldDoll.dollRoleCode != newDoll.roleID) {
            BusinessProtocolProvider.toast("正在识别中，请稍后再试", true)
        }
    }

    override fun onStart() {
        val isLoggedIn = MqttManager.getInstance().isLoggedIn
        if (!isLoggedIn) {
            //跳转登录
            guideDialog.checkLoginState = true
            NfcLoginHelper.requireLogin()
            return
        }
        //检测是否有可播歌单
        val firstPlaylist = guideDialog.dollInfo.dollAlbumList.firstOrNull()
        if (firstPlaylist != null) guideDialog.state = OpenPlaylistState(guideDialog)
        else guideDialog.dismiss()
    }

    override fun release() {
        logNfc("显示引导：播放歌单")
        val context = guideDialog.context
        guideDialog.actionPbView.visibility = View.GONE
        guideDialog.actionDoneView.visibility = View.GONE
        guideDialog.actionMoreView.visibility = View.VISIBLE
        guideDialog.actionNameView.text = "立即播放"
        guideDialog.actionBtnView.setBackgroundColor(
            context.getColor(R.color.ui_3c_color_story_2ED15F)
        )
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        guideDialog.actionNameView.setTextColor(-0x1)
        guideDialog.guideDescView.text = "暂不"

        //从扫描弹窗过来时直接进入下一步
        if (guideDialog.fromScanDialog) onStart()
    }

    override fun onStop() = guideDialog.dismiss()
}
