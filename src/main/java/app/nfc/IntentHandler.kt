package app.nfc

import android.app.Activity
import android.content.Intent

interface IntentHandler {
    fun handleIntent(data: Intent?)

    fun getDispatcher(activity: Activity): ForegroundDispatch
}
