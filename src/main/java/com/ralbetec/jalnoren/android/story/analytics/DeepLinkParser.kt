/*
 * Maps a deep-link string to what the app acts on, chosen by URI path. Two dialog paths become
 * bare action names. Web-view and mini-program links keep only listed query keys. Other paths, and
 * links with no path, return unchanged.
 */
package com.ralbetec.jalnoren.android.story.analytics

import android.net.Uri
import java.net.URLDecoder
import org.json.JSONObject

object DeepLinkParser {

    private object UrlDecoder : (Any) -> String? {
        override fun invoke(it: Any): String? {
            return (it as? String)?.let { URLDecoder.decode(it, "UTF-8") }
        }
    }

    private fun filterQueryParams(
        uri: Uri,
        keys: Array<String>,
        convertParam: ((Any) -> String?)? = null
    ): String {
        // The query is parsed as JSON object text, not as key=value pairs; a missing or empty
        // query yields no keys.
        var json = uri.query?.takeIf { it.isNotEmpty() } ?: "{}"
        return try {
            // A query that is not valid JSON throws here, and the catch returns the link
            // unchanged.
            val params = JSONObject(json)
            val newQuery = mutableMapOf<String, String>()
            params.keys().forEach { key ->
                if (keys.contains(key)) {
                    var value = params.get(key)
                    // The converter's result replaces the value only when it is non-null;
                    // UrlDecoder gives null for non-strings, so numbers keep their value.
                    value?.let { convertParam?.invoke(it) }?.let {
                        value = it
                    }
                    value?.let {
                        newQuery[key] = it.toString()
                    }
                }
            }
            // The query becomes the map's text form, so {"url":"a%2Fb"} turns into {url=a/b}.
            return uri.buildUpon()
                .encodedQuery(newQuery.toString())
                .build()
                .toString()
        } catch (e: Exception) {
            uri.toString()
        }
    }

    fun handleDeepLink(deepLink: String): String {
        val uri = Uri.parse(deepLink)
        val path = uri.path ?: return deepLink
        return when (path) {
            "/openWebView" ->
                filterQueryParams(uri, arrayOf("url"), UrlDecoder)
            "/showAddWechatComDialog" -> "showAddWechatComDialog"
            "/shareAddWechatImage" -> "shareAddWechatImage"
            "/openMiniProgram" -> filterQueryParams(uri, arrayOf("miniId", "path"))
            else -> deepLink // 默认返回原始字符串（兜底）
        }
    }
}
