package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.webframework.JsCallback
import org.json.JSONObject

/**
 * One method that the page calls through the "BusinessService" bridge service; BusinessMethodRouter
 * picks it by getMethodName() and runs it on the main thread when [mainThread] is set.
 */
abstract class BusinessMethod(private val mainThread: Boolean = false) {

    abstract fun getMethodName(): String

    abstract fun call(params: String?, callback: JsCallback?)

    fun onMethodCall(params: String?, callback: JsCallback?) = call(params, callback)

    fun requiresMainThread() = mainThread

    open fun onDestroy() {}

    /** The params as a JSON object, or null when they are missing or not an object. */
    protected fun parseJson(params: String?): JSONObject? = try {
        if (params.isNullOrEmpty()) null else JSONObject(params)
    } catch (e: Exception) {
        null
    }
}
