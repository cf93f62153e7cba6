/*
 * Action handler that stores a new domain suffix through `DomainSuffixManager.updateSuffix`. It
 * answers "0" only when a non-empty string differs from the current `domainSuffix`. The comparison
 * is case-sensitive, so "US" after "us" counts as a change. A repeated value, null, empty or
 * non-string input answers "1" and changes nothing.
 */
package com.ralbetec.android.story.dynamichost

import action.ActionResponse
import action.BaseAction

/**
 * 更新动态域名后缀
 */
class UpdateDynamicHostSuffixHandler : BaseAction("updateDynamicHostSuffix") {
    override fun execute(params: Any?): ActionResponse {
        if (params == null) {
            return ActionResponse("1")
        }
        if (params is String && params.isNotEmpty()) {
            val isEqual = params == DomainSuffixManager.getInstance().domainSuffix
            if (!isEqual) {
                DomainSuffixManager.getInstance().updateSuffix(params)
            }
            return ActionResponse(if (!isEqual) "0" else "1")
        }
        return ActionResponse("1")
    }
}
