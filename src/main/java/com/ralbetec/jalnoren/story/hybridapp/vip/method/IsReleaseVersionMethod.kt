/*
 * Answers the page with a JSON object whose isRelease field comes from the global config, ignoring
 * the param.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip.method

import app.webframework.JsCallback
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import org.json.JSONObject

/**
 * 判断是否是正式版本
 *
 * 返回值：{"isRelease": true 正式版 / false 测试版}
 */
class IsReleaseVersionMethod : BusinessMethod() {

    override fun call(
        param: String?,
        callback: JsCallback?
    ) {
        // When callback is null nothing is sent; otherwise the reply looks like
        // {"isRelease":true}.
        callback?.replyWith(
            JSONObject().put("isRelease", GlobalConfigDataHelper.getInstance().isRelease).toString()
        )
    }

    override fun getMethodName() = "isReleaseVersion"

}
