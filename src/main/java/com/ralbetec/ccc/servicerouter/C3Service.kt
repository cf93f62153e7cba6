/*
 * Exposes four actions under the service name from getName; init must run before hasAction or
 * queryAction can find any of them, since the list starts empty.
 */
package com.ralbetec.ccc.servicerouter

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import action.BaseAction
import action.NoAction

/**
 * 特性功能: 3C服务，提供3c相关的服务
 */
class C3Service : ModuleService, IProvider {
    override fun getName(): String {
        return "3CService"
    }

    private val actions = ArrayList<BaseAction>()

    override fun hasAction(actionName: String): Boolean {
        for (action in actions) {
            if (action.name == actionName) {
                return true
            }
        }
        return false
    }

    override fun init(context: Context) {
        actions.add(OpenDevicePlayerAction())
        actions.add(OpenOnlinePlaylistDetailAction())
        actions.add(QueryElreZoStatusAction())
        actions.add(OpenProtocolRouterAction())
    }

    override fun queryAction(actionName: String): BaseAction {
        // Linear scan in insertion order: the first action whose name equals actionName wins, and
        // an unknown name gets a fresh NoAction.
        for (action in actions) {
            if (action.name == actionName) {
                return action
            }
        }
        return NoAction()
    }

    fun getDesc(): String {
        return "3c提供的服务"
    }

}
