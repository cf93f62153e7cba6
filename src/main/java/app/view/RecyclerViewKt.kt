/*
 * RecyclerView helpers: one turns off change animations, and the other builds a
 * CustomBindingAdapter, configures it and installs it.
 */
@file:JvmName("RecyclerViewKt")

package app.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.base.widget.brv.CustomBindingAdapter

fun RecyclerView.disableChangeAnimations() = apply {
    itemAnimator?.let {
        (it as? SimpleItemAnimator?)?.supportsChangeAnimations = false
    }
}

fun RecyclerView.createAdapter(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val binding = CustomBindingAdapter()
    // The block runs before the adapter is attached, so the RecyclerView receives it already set
    // up.
    binding.block(this)
    adapter = binding
    return binding
}
