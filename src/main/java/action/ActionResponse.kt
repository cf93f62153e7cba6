/*
 * Carries an action's result code and untyped payload; code "0" means success and "no_impl" marks
 * an action that has no implementation.
 */
package action

/**
 * 回调参数
 */
data class ActionResponse(
    val code: String = "0",
    val data: Any? = null
) {

    /**
     * 转换数据类型
     */
    fun <T> castData(defValue: T, clazz: Class<T>): T {
        var result: T = defValue
        // Null data, or data that is not an instance of clazz, falls through to defValue.
        if (clazz.isInstance(this.data)) {
            result = clazz.cast(this.data)!!
        }
        return result
    }

    fun isSuccess(): Boolean = code == "0"

    fun isImplemented() = code != "no_impl"
}
