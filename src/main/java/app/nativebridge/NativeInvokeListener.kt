/*
 * Callback that receives a native invocation as a type string and a parameter string.
 */
package app.nativebridge

interface NativeInvokeListener {
    fun onInvokeNative(type: String, param: String)
}
