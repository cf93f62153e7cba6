package com.ralbetec.ccc.ui.util.ktx

import android.app.Activity
import android.content.Context

/**
 * 条件执行
 * @param predicate 判断 Activity 是否满足条件，为空时判断 Activity 未销毁且未结束
 * @param block 传入 Context.()
 */
fun Context.runIfActivityAlive(
    predicate: (Activity.() -> Boolean)? = null,
    block: (Context.() -> Unit)? = null
) {
    // A non-Activity context never runs the block; a given predicate fully replaces the
    // destroyed/finishing check.
    val thisActivity = this as? Activity
    if ((thisActivity?.let { predicate?.invoke(it) } ?: (thisActivity != null && !thisActivity.isDestroyed && !thisActivity.isFinishing))
        && block != null
    ) {
        block?.invoke(this)
    }
}
