/*
 * Extracts the page address carried in an openWebView deep link, whose query part is a JSON
 * object.
 */
@file:JvmName("DeepLinkUtils")

package com.ralbetec.jalnoren.base.utils

import java.net.URLDecoder
import org.json.JSONObject

fun extractWebViewUrl(url: String): String? {
    if (!url.contains("jalnoren://util/openWebView?")) return null

    return url.split("?").getOrNull(1)?.let { param ->
        try {
            // A missing or empty url field gives null; otherwise the value is URL-decoded as
            // UTF-8.
            JSONObject(param).optString("url", "")?.takeIf { it.isNotEmpty() }?.let {
                URLDecoder.decode(it, "UTF-8")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
