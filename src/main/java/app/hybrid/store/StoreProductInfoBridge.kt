/*
 * Answers the JS method "getStoreProductInfo". It reads the productDicts array, sorts its product
 * IDs into a subscribe list and a consumable list, and sends that map to an action queried from
 * the service router. QueryPackagesCallback then replies to the JS side with the response data or
 * "failed".
 */
package app.hybrid.store

import action.ActionResponse
import action.BaseAction
import app.json.getJsonArray
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

class StoreProductInfoBridge : BusinessMethod(true) {
    override fun getMethodName() = "getStoreProductInfo"

    override fun call(s: String?, callback: JsCallback?) {
        // A null argument or a missing productDicts array returns without replying, so the
        // callback is not invoked.
        if (s == null) return
        s.getJsonArray("productDicts")?.let {
            val params = mutableMapOf<String, MutableList<String>>()
            for (i in 0 until it.length()) {
                val jsonObject = it.getJSONObject(i)
                val productId = jsonObject.optString("productID")
                val isSubs = jsonObject.optInt("isSubs", 0)
                // Any isSubs other than 1, including a missing field that defaults to 0, counts as
                // consumable. For example, [{productID:a,isSubs:1},{productID:b}] gives the
                // subscribe key [a] and the consumable key [b].
                val key = if (isSubs == 1) "PAY_GOOGLE_SUBSCRIBE" else "PAY_GOOGLE_CONSUMABLE"
                // Duplicate product IDs are kept, so they are sent twice.
                params.getOrPut(key) { mutableListOf() }.add(productId)
            }
            val action = ServiceRouterHelper.getService("XbgAppService").queryAction("queryGooglePayPackagesInfo")
            action.enqueue(params, QueryPackagesCallback(callback))
        }
    }

    class QueryPackagesCallback(private val callback: JsCallback?) : BaseAction.Callback2 {
        override fun onResponse(response: ActionResponse) {
            // On success, data is cast to String, so the response must carry a String.
            callback?.replyWith(if (response.isSuccess()) response.data as String else "failed")
        }
    }
}
