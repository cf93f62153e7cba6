/*
 * Checks whether the package named by the call's "packageName" is installed and answers success
 * with an empty object, or failure code -1.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import com.ralbetec.android.base.AppContextHolder
import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.ss.android.ugc.aweme.packageinfo.PackageUtils
import org.json.JSONObject

class AppInstalledMethod private constructor(bridge: IESJsBridge?) : BaseCommonJavaMethod(bridge) {

    constructor() : this(null)

    override fun handle(params: JSONObject?, callback: BaseCommonJavaMethod.Callback) {
        // getString throws when the key is missing, while null params give a null name.
        val packageName = params?.getString("packageName")
        if (PackageUtils.isAppInstalled(AppContextHolder.getContext(), packageName)) {
            // installed
            callback.onSuccess(JSONObject())
        } else {
            // The failure message is the queried package name.
            callback.onFailed(-1, packageName)
        }
    }

    companion object
}
