/*
 * Keeps a per-view-type tally of holders keyed by itemViewType: increment adds one, decrement
 * subtracts one but never below 0 and ignores types never counted, and getCount reports 0 for
 * unseen types.
 */
package adapter.stats

import com.drake.brv.BindingAdapter
import math.MathUtils

class ViewTypeCounter {
    private val countsByType = HashMap<Int, Int>()

    fun increment(holder: BindingAdapter.BindingViewHolder) {
        val currentCount = countsByType[holder.itemViewType] ?: 0
        countsByType[holder.itemViewType] = currentCount + 1
    }

    fun decrement(holder: BindingAdapter.BindingViewHolder) {
        val currentCount = countsByType[holder.itemViewType] ?: return
        countsByType[holder.itemViewType] = MathUtils.atLeast(currentCount - 1, 0)
    }

    fun getCount(type: Int): Int = countsByType[type] ?: 0
}
