/*
 * Runs a sync login from a token passed in the launching intent and reports the outcome to the
 * caller as an activity result. onCreate hands a non-empty token to SyncLoginManager.login, with
 * this activity as the callback. When onLoginResult is called, it sets the result with the error
 * code and message, shows a success or failure string, and finishes one second later. Both steps
 * post to one main-looper handler, so the text update runs before the delayed finish. The back
 * button cancels at any time.
 */
package com.ss.android.ugc.aweme.carplay.main.superapp.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper

class SuperAppSyncLoginActivity : AmeSSActivity(), LoginCallback {

    private var stateText: TextView? = null

    /**
     * Bound to the main looper so that work posted from onLoginResult touches views on the UI
     * thread, whichever thread delivers the callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_superapp_sync_login)

        val settingBackView = findViewById<AppCompatImageView>(R.id.sync_login_back)
        settingBackView.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        stateText = findViewById(R.id.login_state_text)

        try {
            // A missing extra becomes an empty string, so the log reads "token length(0)" and no
            // login starts.
            val token = intent.getStringExtra("token") ?: ""
            // the token itself is a credential and is not written to the log
            CrashlyticsWrapper.log(Log.VERBOSE, "SuperAppLogin", "token length(${token.length})")
            if(token.isNotEmpty()) {
                SyncLoginManager.login(
                    token, this
                )
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onLoginResult(success: Boolean, errorCode: Int, errorMsg: String) {
        CrashlyticsWrapper.log(
            Log.VERBOSE, "SuperAppLogin",
            "success($success) errorCode($errorCode) errorMsg($errorMsg)"
        )

        // The extras are attached in both outcomes, so a caller reading RESULT_CANCELED can still
        // inspect error_code and error_msg.
        setResult(
            if (success)
                Activity.RESULT_OK
            else
                Activity.RESULT_CANCELED, Intent().apply {
                putExtra("error_code", errorCode)
                putExtra("error_msg", errorMsg)
            }
        )

        handler.post {
            stateText?.text = getString(
                if (success)
                    R.string.login_success
                else
                    R.string.login_feature
            )
        }

        // The one-second delay keeps the state text visible before closing; pressing back closes
        // the screen sooner with RESULT_CANCELED.
        handler.postDelayed(
            {
                finish()
            }, 1000L
        )
    }

    companion object
}
