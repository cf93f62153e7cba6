/*
 * Reads the optional "schema" string from a bridge call's parameters; the value is null when no
 * parameters are passed.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.bytedance.ies.web.jsbridge.IESJsBridge
import org.json.JSONObject

class OpenSchemaMethod private constructor(bridge: IESJsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: BaseCommonJavaMethod.Callback) {
        val schema = params?.optString("schema")
    }

    companion object
}
