/*
 * Callback that receives a named event plus string key-value parameters.
 */
package app.player2

// 定义一个简单的事件监听器接口
interface EventListener {
    fun onEvent(event: String, params: Map<String, String>)
}
