/*
 * Fallback service with no actions: hasAction always returns false and queryAction always returns
 * a new NoAction.
 */
package com.ralbetec.ccc.servicerouter

import action.BaseAction
import action.NoAction

/**
 * 作用描述：无实现默认服务
 */
class DefaultService : ModuleService {
    override fun getName(): String {
        return "DefaultService"
    }

    override fun hasAction(actionName: String): Boolean {
        return false
    }

    override fun queryAction(actionName: String): BaseAction {
        return NoAction()
    }

}
