/*
 * Entry point for NFC handling: it creates a foreground dispatcher for each activity and forwards
 * incoming NFC intents to the shared NfcDispatcher.
 */
package com.ralbetec.ccc.nfc

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.nfc.ForegroundDispatch
import app.nfc.IntentHandler
import com.alibaba.android.arouter.facade.template.IProvider

class NfcAbilityImpl: IProvider, IntentHandler {
    override fun init(context: Context?) {

    }

    /**
     * A new dispatcher is built on every call, bound to the given activity.
     */
    override fun getDispatcher(activity: Activity): ForegroundDispatch = NfcForegroundDispatcher(activity)

    override fun handleIntent(intent: Intent?) {
        //绑定弹窗没有展示的时候，绑定标签置空
        if (!NfcManager.instance.isBindDialogShowing()) {
            NfcAlbumTagBinder.tag = ""
        }
        // The tag is cleared before dispatch, so observers reacting to this intent already see the
        // reset value.
        NfcDispatcher.getInstance().dispatchIntent(intent)
    }
}
