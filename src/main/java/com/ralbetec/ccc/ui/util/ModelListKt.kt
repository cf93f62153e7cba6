package com.ralbetec.ccc.ui.util

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

import kotlin.reflect.full.createType

/**
 * 查找指定Model的索引值
 *
 * @param T ModelType
 * @param rvModelClas Class<*>
 * @return Int
 */
fun <T : Any> BasePageItemHandler<T>.indexOfModel(rvModelClas: Class<*>): Int {
    val adapter = bindingAdapter ?:return -1
    adapter.models?.forEachIndexed { index, item ->
        item ?: return@forEachIndexed
        // Only an exact class match counts, so subclasses are skipped. The result is an adapter
        // position, offset past the headers, and -1 when there is no adapter or no match.
        if (item::class.java == rvModelClas) return index + adapter.headerCount
    }
    return -1
}

/**
 * 查找指定Model的ViewHolder
 *
 * @param T ModelType
 * @param rvModelClas Class<*>
 * @return BindingViewHolder?
 */
fun <T : Any> BasePageItemHandler<T>.findViewHolder(rvModelClas: Class<*>): BindingViewHolder? {
    val itemPosition = indexOfModel(rvModelClas)
    if (itemPosition == -1) return null
    // This is also null when that row is not laid out.
    return bindingAdapter?.rv?.findViewHolderForLayoutPosition(itemPosition) as? BindingViewHolder
}

/**
 * 遍历指定Model，满足条件后可对该Model做操作
 *
 * @param T
 * @param predicate [@kotlin.ExtensionFunctionType] Function1<T, Boolean>
 * @param action [@kotlin.ExtensionFunctionType] Function1<T, Unit>?
 */
fun <T : Any> BasePageItemHandler<T>.forEachModel(
    predicate: (T.() -> Boolean)? = { true },
    action: (T.() -> Unit)? = null,
) {
    bindingAdapter?.models?.forEachIndexed { index, any ->
        if (any == null) return@forEachIndexed
        if (any::class.createType() != getItemClass().createType()) return@forEachIndexed
        // A null predicate matches nothing. Each match is refreshed after the action runs.
        if (predicate?.invoke(any as T) == true) {
            action?.invoke(any as T)
            bindingAdapter?.let { it.notifyItemChanged(index + it.headerCount) }
        }
    }
}
