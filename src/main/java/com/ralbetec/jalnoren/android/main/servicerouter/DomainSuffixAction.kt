/*
 * Answers getDomainSuffix with the suffix from the lazily obtained DomainSuffixManager as response
 * data, and ignores params.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import action.ActionResponse
import action.BaseAction
import com.ralbetec.android.story.dynamichost.DomainSuffixManager

class DomainSuffixAction : BaseAction("getDomainSuffix"){
    override fun execute(params: Any?): ActionResponse {
        return ActionResponse(data = DomainSuffixManager.getInstanceLazy().getSuffix())
    }
}
