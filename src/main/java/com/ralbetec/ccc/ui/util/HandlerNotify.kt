package com.ralbetec.ccc.ui.util

import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

/**
 * Redraws every row of the handler's item type in its adapter; each such model first goes through
 * block, so the block can update the model's state before the row rebinds.
 */
fun <T : Any> BasePageItemHandler<T>.notifyItem(block: (T.() -> Unit)? = null) {
    val adapter = bindingAdapter ?: return
    val models = adapter.models ?: return
    val itemClass = getItemClass()
    models.forEachIndexed { index, model ->
        if (itemClass.isInstance(model)) {
            @Suppress("UNCHECKED_CAST")
            block?.invoke(model as T)
            adapter.notifyItemChanged(adapter.headerCount + index)
        }
    }
}
