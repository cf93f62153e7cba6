/*
 * JS bridge method that records the page path reported by the web side. It sets the activity's
 * page and sends a page-activation analytics event. Null params, a destroyed or finishing
 * activity, or a blank or missing path are all ignored, and jsCallback never receives a reply.
 */
package hybrid

import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.AnalyticsTracker
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod

class OnStartPageMethod(
    private val activity: HybridJianMuActivity
) : BusinessMethod(true) {

    override fun getMethodName(): String = "onStartPage"

    override fun call(params: String?, jsCallback: JsCallback?) {
        if (params == null) return

        if (!activity.isDestroyed && !activity.isFinishing) {
            parseJson(params)?.let { o ->
                o.optString("path", "").takeIf { it.isNotBlank() }?.let { path ->
                    activity.page = path
                    AnalyticsTracker.reportPageActivating(path)
                }
            }
        }
    }
}
