package com.ralbetec.ccc.servicerouter

import action.BaseAction

/**
 * 特性功能: 定义服务中心 尽量不包含内容实现
 */
interface ModuleService {
    //服务的名字
    fun getName(): String

    //是否存在该服务
    fun hasAction(actionName: String): Boolean

    //查询服务
    fun queryAction(actionName: String): BaseAction
}
