/*
 * Single hook that receives a BindingAdapter view holder on attach.
 */
package adapter

import com.drake.brv.BindingAdapter

interface ViewHolderAttachCallback {
    fun onAttach(holder: BindingAdapter.BindingViewHolder)
}
