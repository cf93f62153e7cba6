/*
 * Queries XbgAppService through the service router for two settings; a null result or one of the
 * wrong type falls back to an empty string or false.
 */
package com.ralbetec.jalnoren.base.utils

import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

object ServiceConfig {
    @JvmStatic
    fun getDomainSuffix(): String {
        return ServiceRouterHelper.getService("XbgAppService")
            .queryAction("getDomainSuffix").execute().data as? String ?: ""
    }

    @JvmStatic
    fun isGlobalMode(): Boolean {
        return ServiceRouterHelper.getService("XbgAppService")
            .queryAction("getGlobalMode").execute().data as? Boolean ?: false
    }
}
