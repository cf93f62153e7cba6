/*
 * Holds string helpers that read one query parameter or test whether a tag is in a comma-separated
 * list.
 */
package com.ralbetec.jalnoren.base.utils

class UrlUtils {
    companion object UrlQueryHelper {
        fun getQueryParam(url: String, key: String): String {
            // Splits on '&' and then on the first '=', so for "a=1&b=x=y" key b gives "x=y". A
            // missing key gives "", and a repeated key keeps its last value.
            return url.split("&")
                .associate { param ->
                    val parts = param.split("=", limit = 2)
                    parts[0] to (parts.getOrNull(1) ?: "")
                }[key] ?: ""
        }

        fun containsTag(markTag: String?, predicateTag: String) = try {
            markTag?.split(",")?.takeIf { it.isNotEmpty() }?.contains(predicateTag) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
