/*
 * Contract for handling a possibly null Intent and for supplying an activity's ForegroundDispatch.
 */
package app.nfc

import android.app.Activity
import android.content.Intent
import com.ralbetec.ccc.nfc.NfcDispatcher

interface IntentHandler {
    fun handleIntent(data: Intent?)

    fun getDispatcher(activity: Activity): ForegroundDispatch
}
