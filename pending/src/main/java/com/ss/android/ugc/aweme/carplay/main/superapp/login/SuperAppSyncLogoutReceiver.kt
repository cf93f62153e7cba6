/*
 * Logs the user out on each broadcast it receives. onReceive passes itself as the callback to
 * SyncLoginManager.logout, and the reported outcome is only written to the crash log and the debug
 * log. The intent's action and extras are never read.
 */
package com.ss.android.ugc.aweme.carplay.main.superapp.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper

class SuperAppSyncLogoutReceiver : BroadcastReceiver(), LoginCallback {
    /**
     * Nothing is sent back to the broadcast sender, so success or failure is visible only in these
     * two logs.
     */
    override fun onLoginResult(success: Boolean, errorCode: Int, errorMsg: String) {
        CrashlyticsWrapper.log(
            Log.VERBOSE, "SuperAppLogout",
            "success($success) errorCode($errorCode) errorMsg($errorMsg)"
        )
        Logger.d(
            "SuperAppLogout",
            "success($success) errorCode($errorCode) errorMsg($errorMsg)"
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        CrashlyticsWrapper.log(Log.VERBOSE, "SuperAppLogout", "onReceive")
        Logger.d("SuperAppLogout", "SuperAppSyncLogoutReceiver onReceive")
        SyncLoginManager.logout(this)
    }

    companion object
}
