/*
 * Serves the queryGooglePayPackagesInfo action by asking GooglePayManager2 for product details of
 * the given map, then answering the caller with JSON whose products list holds each product's
 * title, ID, price and currency symbol.
 */
package com.ralbetec.xbg.gp.sr

import action.ActionResponse
import action.BaseAction
import action.BaseAction.Callback2
import app.billing.callback.QueryCallback
import app.keys.JsonUtils
import billing.displayPrice
import billing.splitCurrencyAmount
import com.android.billingclient.api.ProductDetails
import com.ralbetec.android.google.GooglePayManager2
import logging.Logger2

/**
 * 实现内购商品查询后的处理
 *
 */
class QueryGooglePayPackagesHandler : BaseAction("queryGooglePayPackagesInfo") {

    override fun enqueue(params: Any?, responseCallback: Callback2?) {
        // Null params end the call with no response; other params are cast unchecked to a map of
        // string lists.
        if (null == params) return
        val map: Map<String, List<String>> = params as Map<String, List<String>>
        GooglePayManager2.getInstance().querySkuDetails(map, ProductsQueryCallback(responseCallback))
    }

    internal class ProductsQueryCallback(private val callback: Callback2?) :
        QueryCallback<MutableMap<String, ProductDetails>> {
        override fun onQuerySuccess(data: MutableMap<String, ProductDetails>) {
            val list = ArrayList<ProductInfo>()
            for (product in data.values) {
                Logger2.withTag("i18n-pay").log("内购套餐详情：$product")
                val priceWithCode = product.displayPrice
                val pair: Pair<String, String> =
                    priceWithCode.splitCurrencyAmount()
                // pair.second fills price and pair.first fills currencySymbol, matching
                // ProductInfo's parameter order.
                list.add(
                    ProductInfo(
                        product.name, product.productId, pair.second, pair.first
                    )
                )
            }
            // The map keys are dropped; only the products list is returned.
            if (null != callback) callback.onResponse(
                ActionResponse(
                    data = JsonUtils.toJson(
                        mapOf("products" to list)
                    )
                )
            )
        }

        override fun onQueryFail(response: Exception) {
            // The exception is dropped; the caller only sees code 1.
            callback?.onResponse(ActionResponse(code = "1"))
        }
    }
}
