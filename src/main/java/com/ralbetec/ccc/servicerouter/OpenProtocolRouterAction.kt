/*
 * Navigates to an ARouter path taken from a Bundle, forwarding the other entries as extras and
 * optional flags.
 */
package com.ralbetec.ccc.servicerouter

import android.os.Bundle
import action.ActionResponse
import action.BaseAction
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 特性功能: 其他内用组件内部路由
 */
class OpenProtocolRouterAction : BaseAction("openProtocolRouterAction") {
    override fun execute(data: Any?): ActionResponse {
        val bundle = data as? Bundle ?: return ActionResponse("error_param")
        val path = bundle.getString("path", "")
        val flags = bundle.getInt("flags", 0)
        // An empty or missing path returns "error_param"; flags of 0 mean none are set.
        if (path.isEmpty()) {
            return ActionResponse("error_param")
        } else {
            // These removals change the caller's bundle too, and they keep path and flags out of
            // the extras.
            bundle.remove("path")
            bundle.remove("flags")
            try {
                val routeBuilder = ARouter.getInstance().build(path).with(Bundle(bundle))
                if (flags != 0) {
                    routeBuilder.withFlags(flags)
                }
                routeBuilder.navigation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ActionResponse()
    }
}
