/*
 * Routes NFC tag intents to one activity while it is in front by enabling or disabling Android
 * foreground dispatch. The constructor prepares a PendingIntent that targets the activity's own
 * class and looks up the device adapter. Enabling and disabling both do nothing if the device has
 * no NFC adapter or the activity has been collected.
 */
package com.ralbetec.ccc.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.util.Log
import app.nfc.ForegroundDispatch
import java.lang.ref.WeakReference

/**
 * Nfc 前台调度类
 */
internal class NfcForegroundDispatcher(activity: Activity) : ForegroundDispatch {

    private val pendingIntent: PendingIntent
    private val intentFilters: Array<IntentFilter>
    private val nfcAdapter: NfcAdapter?
    private val activityRef: WeakReference<Activity>

    init {
        val intent = Intent(activity, activity::class.java)
        // SINGLE_TOP delivers the tag intent to the running activity instead of stacking a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_MUTABLE lets the system add the tag extras to this intent; an immutable intent
        // would arrive without them.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags)
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        // Held weakly so the dispatcher does not keep a finished activity alive.
        activityRef = WeakReference(activity)
        intentFilters = getIntentFilters()
    }

    /**
     * 禁用前台发布系统
     */
    override fun disableDispatch() {
        if (nfcAdapter == null) {
            return
        }
        activityRef.get() ?: return
        try {
            nfcAdapter.disableForegroundDispatch(activityRef.get())
        } catch (e: Exception) {
            Log.e("nfc", "disableDispatch failed")
        }
    }

    /**
     * 启用前台发布系统
     */
    override fun enableDispatch() {
        if (nfcAdapter == null) {
            return
        }
        activityRef.get() ?: return
        try {
            // Android throws if the activity is not in the foreground; such errors are logged and
            // ignored.
            nfcAdapter.enableForegroundDispatch(activityRef.get(), pendingIntent, intentFilters, null)
        } catch (e: Exception) {
            Log.e("nfc", "enableDispatch failed")
        }
    }

    private fun getIntentFilters(): Array<IntentFilter> {
        return arrayOf()
    }
}
