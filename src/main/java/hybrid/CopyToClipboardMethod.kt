/*
 * JS bridge method that copies the "content" field of the JSON params to the clipboard and replies
 * with code "0". It replies "param_error" when content is absent or empty, or when parsing yields
 * nothing.
 */
package hybrid

import android.content.Context
import app.json.toJson
import app.util2.copyToClipboard
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod

class CopyToClipboardMethod(
    private val context: Context
) : BusinessMethod(true) {
    override fun getMethodName(): String {
        return "copyToClipboard"
    }

    override fun call(params: String?, jsCallback: JsCallback?) {
        val content = parseJson(params)?.optString("content")?.ifEmpty { null }
        if (content != null) {
            copyToClipboard(context, content)
            jsCallback?.replyWith(toJson("code" to "0"))
        } else {
            jsCallback?.replyWith(toJson("code" to "param_error"))
        }
    }
}
