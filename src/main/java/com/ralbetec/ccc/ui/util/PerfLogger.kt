package com.ralbetec.ccc.ui.util

import action.BaseAction
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

/**
 * @Description     日志帮助类
 */
object PerfLogger {
    /**
     * This is null when DevelopService has no "log" action, and then every method here does
     * nothing.
     */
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
        // An end without a start reports 0 ms. An event started twice keeps only the later start
        // time.
        val start = timeCache.remove(event) ?: now
        log(tag, content + ", " + "耗时：${now - start}")
    }

    private fun buildLogJson(tag: String, content: String): String {
        return "{\"typeMask\":1,\"tag\":\"${escapeJson(tag)}\",\"msg\":\"${escapeJson(content)}\"}"
    }

    private fun escapeJson(s: String): String {
        val sb = StringBuilder(s.length + 16)
        for (c in s) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c - '\u0000')) else sb.append(c)
            }
        }
        return sb.toString()
    }

    fun log(tag: String, content: String) {
        logger?.enqueue(buildLogJson(tag, content))
    }
}
