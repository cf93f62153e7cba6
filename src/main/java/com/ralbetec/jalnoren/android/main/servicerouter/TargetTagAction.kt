/*
 * Answers getTargetTag by running applyTagFilter on a String param; any other param, including
 * null, returns no_impl.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import action.ActionResponse
import action.BaseAction
import com.ralbetec.jalnoren.story.tag.applyTagFilter

class TargetTagAction : BaseAction("getTargetTag") {
    override fun execute(params: Any?): ActionResponse {
        val data = params as? String ?: return ActionResponse(code = "no_impl")
        return ActionResponse(data = data.applyTagFilter())
    }
}
