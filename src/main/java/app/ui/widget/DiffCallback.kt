/*
 * Item comparison hooks for list diffing. Both comparisons default to equals, and the change
 * payload defaults to null. The companion DEFAULT object supplies these defaults as a ready
 * instance.
 */
package app.ui.widget

/**
 * Diff比对回调定义
 * 数据源发送变化刷新界面时比对条目内部内容是否需要刷新
 */
interface DiffCallback {


    /**
     * 如果两个条目相同则比较内部内容是否需要刷新
     */
    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    /**
     * 当两个条目内容相同时比较条目内具体内部信息是否变化.
     */
    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    /**
     * 当两个条目相同并且内容不相同时需要返回不同内容
     */
    fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return null
    }

    // 内置一个默认的比较对象
    companion object DEFAULT : DiffCallback
}
