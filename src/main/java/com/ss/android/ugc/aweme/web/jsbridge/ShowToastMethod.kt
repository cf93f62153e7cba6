/*
 * Shows the call's "message" as a short toast through a task handed to Worker.postMain, and
 * reports success right after posting without waiting for the task.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.ss.android.cloudcontrol.library.utils.Worker
import org.json.JSONObject

class ShowToastMethod private constructor(bridge: IESJsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: BaseCommonJavaMethod.Callback) {
        val message = params?.optString("message")
        Worker.postMain(ShowToastTask(contextRef.get(), message))
        callback.onSuccess("")
    }

    companion object

    private class ShowToastTask(val context: Context?, val text: String?) : Runnable {
        override fun run() {
            // Checked only when the task runs: a null context, or null or empty text, means no
            // toast appears.
            if (context != null && !TextUtils.isEmpty(text)) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
