/*
 * Base for a per-view-type item binder in a paged list. Subclasses supply a view type, an item
 * class and the binding code. The handler is its own LifecycleOwner: it mirrors each event passed
 * to onStateChanged into its registry, and when it opts in it registers with EventBus on create
 * and unregisters on destroy.
 */
package com.ralbetec.ccc.ui.base.page

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.widget.brv.CustomBindingAdapter
import org.greenrobot.eventbus.EventBus
import kotlin.reflect.KClass

abstract class BasePageItemHandler<T : Any> : LifecycleEventObserver, LifecycleOwner {

    /**
     * Default value returned by isUseEventBus; subclasses override that method to opt in.
     */
    private val useEventBus = false
    /**
     * Created on first use by getLifecycle or onStateChanged.
     */
    private val lifecycleRegistryLazy = lazy { LifecycleRegistry(this) }
    /**
     * Set to null on ON_DESTROY by unregisterEventBus.
     */
    var bindingAdapter: BindingAdapter? = null
    var viewModel: BaseViewModel? = null
        private set

    fun matchesViewType(viewType: Int): Boolean = viewType == getViewType()
    abstract fun getViewType(): Int
    abstract fun getItemClass(): KClass<out T>

    fun attach(adapter: BindingAdapter) {
        adapter.onAttachedAdapter()
    }

    open fun BindingAdapter.onAttachedAdapter() = Unit

    abstract fun BindingAdapter.BindingViewHolder.bindData(data: T?)

    open fun BindingAdapter.BindingViewHolder.onViewHolderCreated() = Unit

    open fun onReset() = Unit

    open fun isUseEventBus(): Boolean {
        return useEventBus
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The event is forwarded first, so observers of this handler see it before the EventBus
        // work runs.
        lifecycleRegistry.handleLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_CREATE -> registerEventBus()
            Lifecycle.Event.ON_DESTROY -> unregisterEventBus()
            else -> Unit
        }
    }

    protected open fun registerEventBus() {
        (if (isUseEventBus()) EventBus.getDefault() else null)?.register(this)
    }

    protected open fun unregisterEventBus() {
        bindingAdapter = null
        (if (isUseEventBus()) EventBus.getDefault() else null)?.unregister(this)
    }

    private val lifecycleRegistry by lifecycleRegistryLazy

    fun setViewModel(vm: BaseViewModel) {
        viewModel = vm
    }

    /**
     * True when the adapter is null or is not a CustomBindingAdapter; otherwise true only when a
     * layout above 0 is registered for this view type.
     */
    fun hasData(): Boolean {
        return (bindingAdapter as? CustomBindingAdapter)?.run {
            getViewTypeLayout(getViewType()) > 0
        } != false
    }
}
