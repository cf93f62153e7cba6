/*
 * Pair of hooks that receive a BindingViewHolder on bind and on recycle.
 */
package adapter

import com.drake.brv.BindingAdapter

interface ViewHolderCallback {
    fun onBind(holder: BindingAdapter.BindingViewHolder)
    fun onRecycle(holder: BindingAdapter.BindingViewHolder)
}
