/*
 * Handles navigation requests from the hybrid runtime by turning a path and JSON params into an
 * action query string for BusinessProtocolProvider, and closes the host activity on exit.
 */
package com.ralbetec.jalnoren.story.hybridapp

import android.os.Handler
import android.os.Looper
import app.json.jsonObject
import app.protocol.BusinessProtocolProvider
import com.ralbetec.android.game.adapter.navigation.INavigationServiceSend
import com.ralbetec.android.game.adapter.navigation.NavigationServiceReceive

class HybridNavigationService(private val host: HybridJianMuActivity) : INavigationServiceSend() {

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * For path "vip" and params {"from":"h5"} the result is "action=vip&from=h5". Keys follow the
     * JSON object's own iteration order, and null params, or params whose jsonObject is null,
     * leave only the action part.
     */
    private fun openPath(path: String, params: String?) {
        val sb = StringBuilder("action=$path")
        params?.let {
            val json = it.jsonObject
            if (json != null) {
                val keys: Iterator<String?> = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.opt(key)
                    sb.append("&$key=${value?.toString()}")
                }
            }
        }
        BusinessProtocolProvider.openProtocol(sb.toString())
    }

    override fun exit() {
        super.exit()
        host.finish()
    }

    override fun show(
        path: String?,
        animation: Boolean,
        params: String?,
        receive: NavigationServiceReceive?
    ) {
        // A null path returns before navigating, so no result is sent even when a receiver is
        // present.
        path ?: return
        openPath(path, params)
        // A result is sent whenever a receiver is present.
        if (receive != null) {
            receive.sendResult(null)
        }
    }

    override fun showOfReplace(path: String?, params: String?) {
        if (path != null) {
            openPath(path, params)
        }
    }
}
