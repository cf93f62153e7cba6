/*
 * Static shortcuts to the ServiceRouter singleton; getService and findService are the same lookup
 * and never return null.
 */
package com.ralbetec.ccc.servicerouter

class ServiceRouterHelper {
    companion object ServiceRouterHelperCompanion {
        /**
         * 获取服务
         */
        fun findService(serviceName: String): ModuleService {
            return ServiceRouter.getInstance().findService(serviceName)
        }

        fun getService(serviceName: String): ModuleService = findService(serviceName)
    }

}
