/*
 * Keeps a name-keyed map of actions that subclasses fill through addAction, and answers hasAction
 * and queryAction from it, returning a NoAction for unknown names.
 */
package com.ralbetec.ccc.servicerouter

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import action.BaseAction
import action.NoAction

abstract class AbsModuleService : ModuleService, IProvider {
    private val actionMap = HashMap<String, BaseAction>()

    protected fun addAction(action: BaseAction) {
        // A second action with the same name replaces the first.
        actionMap.put(action.name, action)
    }

    abstract fun getDesc(): String

    abstract override fun getName(): String

    override fun hasAction(actionName: String): Boolean = actionMap.contains(actionName)

    abstract override fun init(context: Context)


    override fun queryAction(actionName: String): BaseAction {
        return actionMap[actionName] ?: NoAction()
    }

}
