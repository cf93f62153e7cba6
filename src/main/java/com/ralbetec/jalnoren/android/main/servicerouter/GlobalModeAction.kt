/*
 * Answers getGlobalMode with a constant true as response data, whatever params are passed.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import action.ActionResponse
import action.BaseAction

/**
 * 是否为全球版
 */
class GlobalModeAction : BaseAction("getGlobalMode") {
    private val globalMode = true

    override fun execute(params: Any?): ActionResponse {
        return ActionResponse(data = globalMode)
    }
}
