/*
 * Contract for binding the holder at one position, with the RecyclerView and the BindingAdapter
 * passed in alongside it.
 */
package app.ui.widget

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

interface ItemBinder {
    fun bind(
        recyclerView: RecyclerView,
        adapter: BindingAdapter,
        holder: BindingAdapter.BindingViewHolder,
        position: Int
    )

}
