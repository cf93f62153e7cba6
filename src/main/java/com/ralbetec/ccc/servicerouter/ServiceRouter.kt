/*
 * Process-wide registry that maps service names to ARouter paths: register resolves a path once to
 * learn the service name, and findService later resolves the stored path again, substituting
 * DefaultService whenever the name is unknown or the path yields no ModuleService.
 */
package com.ralbetec.ccc.servicerouter

import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2

/**
 * 特性功能: 服务中心，通过服务名称，查找不同的action，进行统一的调用
 */
class ServiceRouter private constructor() {

    private val serviceNames: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap()
    }

    private fun getServiceMap() = serviceNames

    companion object ServiceRouterCompanion {
        /**
         * Synchronized lazy init gives one router per process even when getInstance is called from
         * several threads at once.
         */
        private val instance: Lazy<ServiceRouter> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                ServiceRouter()
            }

        private fun getRouter() = instance.value

        fun getInstance() = getRouter()
    }

    /**
     * 查找服务
     */
    fun findService(serviceName: String): ModuleService {
        val router = getServiceMap()[serviceName]
        return if (router != null) {
            val o = ARouter.getInstance().build(router).navigation()
            if (o is ModuleService) {
                o
            } else {
                DefaultService()
            }
        } else {
            DefaultService()
        }
    }

    fun register(arouterPath: String) {
        val o = ARouter.getInstance().build(arouterPath).navigation()
        if (o is ModuleService) {
            // A later registration with the same name overwrites the earlier path.
            getServiceMap().set(o.getName(), arouterPath)
        } else {
            Logger2.tag("dev").log("路由路径: ${arouterPath}初始化失败")
        }
    }
}
