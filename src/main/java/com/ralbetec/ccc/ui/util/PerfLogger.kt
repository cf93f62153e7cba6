/*
 * Sends log lines as JSON to a "log" action, looked up once from the DevelopService router entry,
 * and times events by name. logTimeStart stores the current time under the event key, and
 * logTimeEnd removes that time and appends the elapsed milliseconds. A second start with the same
 * event name overwrites the first. If no log action exists, nothing is timed or sent.
 */
package com.ralbetec.ccc.ui.util

import action.BaseAction
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import org.json.JSONObject

/**
 * @Description     日志帮助类
 */
object PerfLogger {
    private val logger: BaseAction? by lazy {
        ServiceRouterHelper.getService("DevelopService").run {
            if (hasAction("log")) queryAction("log") else null
        }
    }

    /** 各事件的开始时间 */
    private val timeCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HashMap<String, Long>()
    }

    fun logTimeStart(tag: String, event: String, content: String) {
        logger ?: return
        timeCache[event] = System.currentTimeMillis()
        log(tag, content)
    }

    fun logTimeEnd(tag: String, event: String, content: String) {
        logger ?: return
        val now = System.currentTimeMillis()
        // An end call with no matching start uses now as the start, so it reports 0.
        val start = timeCache.remove(event) ?: now
        log(tag, content + ", " + "耗时：${now - start}")
    }

    private fun buildLogJson(tag: String, content: String): String {
        return JSONObject().put("typeMask", 1).put("tag", tag).put("msg", content).toString()
    }

    fun log(tag: String, content: String) {
        logger?.enqueue(buildLogJson(tag, content))
    }
}
