package com.ralbetec.android.engine.utils

import app.turn.TurnListener
import com.ralbetec.android.engine.bean.DataBean

/**
 * The page engine's entry for an item's data code: the bean is handed to the host's listener,
 * which opens what the code names (a route for "RouteInfo", a page for "UrlInfo").
 */
object PageEngineUtils {

    @JvmStatic
    fun parseDataCode(bean: DataBean<*>?, listener: TurnListener?) {
        if (bean == null || listener == null) return
        listener.handleDataBean(bean, null, false)
    }
}
