/*
 * Per-item-type contract for creating, binding and typing list views, with items enabled unless an
 * implementation overrides isEnabled.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup

/**
 * 条目代理.对条目的创建绑定和类型做代理
 */
interface ItemDelegate<T : View> {

    fun isEnabled(): Boolean = true

    fun createViewHolder(parent: ViewGroup, viewType: Int): T

    fun bindViewHolder(targetView: T, content: Any, position: Int)

    fun getItemViewType(position: Int): Int
}
