package com.ss.android.ugc.aweme.web.jsbridge

import android.content.Context
import com.bytedance.ies.web.jsbridge.IESJsBridge
import org.json.JSONObject
import java.lang.ref.WeakReference

/** A method that a web page calls through the JS bridge: it handles the page's parameters and answers through the callback. */
abstract class BaseCommonJavaMethod(bridge: IESJsBridge?) {

    /** The bridge's web view context, held weakly; empty for a method made without a bridge. */
    protected val contextRef: WeakReference<Context> = WeakReference(bridge?.webView?.context)

    abstract fun handle(params: JSONObject?, callback: Callback)

    interface Callback {
        fun onSuccess(data: Any?)

        fun onFailed(code: Int, msg: String?)
    }
}
