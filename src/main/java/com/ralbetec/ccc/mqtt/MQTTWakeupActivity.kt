/*
 * A screen with no visible content of its own that waits 200 ms on the main looper. It then
 * broadcasts ACTION inside this app with the token and connect id it was started with, logs, and
 * finishes. Enter and exit animations are both turned off.
 */
package com.ralbetec.ccc.mqtt

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ralbetec.jalnoren.core.util.Logger

/**
 * 延迟发送 mqtt 唤醒广播后自行关闭
 */
class MQTTWakeupActivity : AppCompatActivity() {

    /**
     * Receivers of the broadcast read the same extra keys used to start this activity.
     */
    companion object {
        const val ACTION = "ACTION_MQTT_WAKE_UP"
        const val EXTRA_TOKEN = "EXTRA_TOKEN"
        const val EXTRA_CONNECT_ID = "EXTRA_CONNECT_ID"

    }

    /** 发送广播 */
    private fun sendWakeupBroadcast() {
        try {
            // Missing extras are forwarded as empty strings.
            val connectId = intent.getStringExtra(EXTRA_CONNECT_ID) ?: ""
            val token = intent.getStringExtra(EXTRA_TOKEN) ?: ""
            // This local intent shadows the activity's intent, so both extras are read beforehand.
            val intent = Intent(ACTION)
            // With the package set, only receivers in this app get the broadcast.
            intent.setPackage(packageName)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_CONNECT_ID, connectId)
            sendBroadcast(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 200 ms delay runs before the broadcast; finish() follows it in the same callback.
        Handler(Looper.getMainLooper()).postDelayed({
            sendWakeupBroadcast()
            Logger.tag("mqtt").log("发送广播：$ACTION")
            finish()
        }, 200)
        overridePendingTransition(0, 0)
    }
}
