/*
 * Parses strings into org.json values, turning any parse or lookup exception into null, and builds
 * JSON text from key-value pairs.
 */
package app.json

import app.keys.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

val String.jsonObject: JSONObject?
    get() = try {
        JSONObject(this)
    } catch (e: Exception) {
        null
    }

fun String.getJsonArray(key: String): JSONArray? = try {
    this.jsonObject?.getJSONArray(key)
} catch (e: Exception) {
    null
}

fun toJson(vararg pairs: Pair<String, Any?>): String = JsonUtils.toJson(mutableMapOf(*pairs))
