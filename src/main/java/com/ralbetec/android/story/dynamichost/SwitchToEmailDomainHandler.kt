/*
 * Action handler that passes a non-empty string parameter to
 * `DomainSuffixManager.loadCachedSuffix` and answers "0". Null, empty or non-string parameters
 * answer "1" and change nothing.
 */
package com.ralbetec.android.story.dynamichost

import action.ActionResponse
import action.BaseAction

/**
 * 切换到指定域名后缀
 */
class SwitchToEmailDomainHandler : BaseAction("switchToEmailDomain") {

    override fun execute(params: Any?): ActionResponse {
        if (params == null) {
            return ActionResponse("1")
        }
        if (params is String && params.isNotEmpty()) {
            DomainSuffixManager.getInstance().loadCachedSuffix(params)
            return ActionResponse("0")
        }
        return ActionResponse("1")
    }
}
