// Stand-in for BRV 1.4.x (com.drake.brv.BindingAdapter, not served): a RecyclerView adapter that binds
// rows from a list of models, one layout per model type, with headers, footers, click and checked state.
package com.drake.brv

import android.annotation.SuppressLint
import android.content.Context
import android.util.NoSuchPropertyException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.listener.ItemDifferCallback
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** The view type field of a row holder, which RecyclerView keeps to its own package. */
private val VIEW_TYPE_FIELD = RecyclerView.ViewHolder::class.java.getDeclaredField("mItemViewType").apply { isAccessible = true }

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** The RecyclerView this adapter is attached to. */
    var rv: RecyclerView? = null

    // <editor-fold desc="types">
    /** Model type -> layout (the view type) of a model at a position; an exact class match. */
    val typePool = mutableMapOf<KType, Any.(Int) -> Int>()

    /** Interface type -> layout, for every model that implements it. */
    val interfacePool = mutableMapOf<KType, Any.(Int) -> Int>()

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        addType<M> { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(position: Int) -> Int) {
        val pool = if (M::class.java.isInterface) interfacePool else typePool
        pool[typeOf<M>()] = block as Any.(Int) -> Int
    }

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any?>(position) ?: throw NullPointerException("model at $position is null")
        val type = model.javaClass
        val block = typePool.entries.firstOrNull { classOf(it.key) == type }?.value
            ?: interfacePool.entries.firstOrNull { classOf(it.key)?.isInstance(model) == true }?.value
            ?: typePool.entries.firstOrNull { classOf(it.key)?.isInstance(model) == true }?.value
            ?: throw NoSuchPropertyException("no addType for ${type.name} at $position")
        return model.block(position)
    }

    private fun classOf(type: KType): Class<*>? = (type.classifier as? KClass<*>)?.javaObjectType

    // </editor-fold>

    // <editor-fold desc="callbacks">
    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val fastClickListeners = mutableMapOf<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val longClickListeners = mutableMapOf<Int, BindingViewHolder.(viewId: Int) -> Unit>()

    /** Clicks on one view closer together than this many ms are dropped. */
    var clickThrottle: Long = 500

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    /** Like onClick, without the clickThrottle. */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) fastClickListeners[i] = block
    }

    fun onLongClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        for ((id, block) in clickListeners) {
            val v = view.findViewById<View>(id) ?: continue
            var last = 0L
            v.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - last < clickThrottle) return@setOnClickListener
                last = now
                holder.block(id)
            }
        }
        for ((id, block) in fastClickListeners) {
            view.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        for ((id, block) in longClickListeners) {
            val v = view.findViewById<View>(id) ?: continue
            v.setOnLongClickListener {
                holder.block(id)
                true
            }
        }
        // the holder tells its view type from here on, as the recycler sets it only after this returns
        VIEW_TYPE_FIELD.setInt(holder, viewType)
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getModel(position))
        onBind?.invoke(holder)
        for (l in onBindViewHolders) l(holder, position)
    }

    /** Extra listeners called after each bind (PageRefreshLayout's preloading uses one). */
    val onBindViewHolders = mutableListOf<(BindingViewHolder, Int) -> Unit>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    var itemTouchHelper: ItemTouchHelper? = null
        set(value) {
            if (value == null) field?.attachToRecyclerView(null) else value.attachToRecyclerView(rv)
            field = value
        }
    // </editor-fold>

    // <editor-fold desc="models">
    /** The models list itself (null before any is set). */
    var _data: MutableList<Any?>? = null

    /** Setting it replaces all models and redraws the list. */
    var models: List<Any?>?
        get() = _data
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            _data = toMutable(value)
            notifyDataSetChanged()
            checkedPosition.clear()
        }

    /** The models as a list to add to or remove from (created empty if none was set). */
    var mutable: MutableList<Any?>
        get() = _data ?: ArrayList<Any?>().also { _data = it }
        set(value) {
            models = value
        }

    private fun toMutable(list: List<Any?>?): MutableList<Any?>? = when (list) {
        null -> null
        is ArrayList<*> -> @Suppress("UNCHECKED_CAST") (list as ArrayList<Any?>)
        else -> ArrayList(list)
    }

    val modelCount: Int get() = _data?.size ?: 0

    override fun getItemCount(): Int = headerCount + modelCount + footerCount

    /** Adds models at [index] of the models (-1: at the end). */
    @SuppressLint("NotifyDataSetChanged")
    fun addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (models.isNullOrEmpty()) return
        val data = _data ?: ArrayList<Any?>().also { _data = it }
        val at = if (index in 0..data.size) index else data.size
        data.addAll(at, models)
        if (animation) notifyItemRangeInserted(headerCount + at, models.size) else notifyDataSetChanged()
    }

    /** The model at adapter [position]: a header, a model or a footer. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = when {
        isHeader(position) -> headers[position]
        isFooter(position) -> footers[position - headerCount - modelCount]
        else -> _data!![position - headerCount]
    } as M

    inline fun <reified M> getModelOrNull(position: Int): M? =
        if (position in 0 until itemCount) getModel<Any?>(position) as? M else null

    var itemDifferCallback: ItemDifferCallback = ItemDifferCallback.DEFAULT

    /** Replaces the models, notifying only the rows that differ; [commitCallback] runs after. */
    fun setDifferModels(newModels: List<Any?>?, detectMoves: Boolean = true, commitCallback: Runnable? = null) {
        val old = _data?.toList().orEmpty()
        val new = toMutable(newModels)
        val newList = new.orEmpty()
        val callback = itemDifferCallback
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(o: Int, n: Int): Boolean {
                val a = old[o]; val b = newList[n]
                return if (a == null || b == null) a == b else callback.areItemsTheSame(a, b)
            }
            override fun areContentsTheSame(o: Int, n: Int): Boolean {
                val a = old[o]; val b = newList[n]
                return if (a == null || b == null) a == b else callback.areContentsTheSame(a, b)
            }
            override fun getChangePayload(o: Int, n: Int): Any? {
                val a = old[o] ?: return null; val b = newList[n] ?: return null
                return callback.getChangePayload(a, b)
            }
        }, detectMoves)
        _data = new
        val offset = headerCount
        result.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + offset, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + offset, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + offset, toPosition + offset)
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + offset, count, payload)
        })
        commitCallback?.run()
    }
    // </editor-fold>

    // <editor-fold desc="headers and footers">
    var headers: MutableList<Any?> = ArrayList()
        private set
    var footers: MutableList<Any?> = ArrayList()
        private set

    val headerCount: Int get() = headers.size
    val footerCount: Int get() = footers.size

    fun isHeader(position: Int): Boolean = position in 0 until headerCount

    fun isFooter(position: Int): Boolean = headerCount + modelCount <= position && position < itemCount

    @SuppressLint("NotifyDataSetChanged")
    fun addHeader(model: Any?, index: Int = -1, animation: Boolean = false) {
        val at = if (index in 0..headerCount) index else headerCount
        headers.add(at, model)
        if (animation) notifyItemInserted(at) else notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeHeader(model: Any?, animation: Boolean = false) {
        val at = headers.indexOf(model)
        if (at < 0) return
        headers.removeAt(at)
        if (animation) notifyItemRemoved(at) else notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearHeader(animation: Boolean = true) {
        val count = headerCount
        if (count == 0) return
        headers.clear()
        if (animation) notifyItemRangeRemoved(0, count) else notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearFooter(animation: Boolean = true) {
        val count = footerCount
        if (count == 0) return
        footers.clear()
        if (animation) notifyItemRangeRemoved(headerCount + modelCount, count) else notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addFooter(model: Any?, index: Int = -1, animation: Boolean = false) {
        val at = if (index in 0..footerCount) index else footerCount
        footers.add(at, model)
        if (animation) notifyItemInserted(headerCount + modelCount + at) else notifyDataSetChanged()
    }
    // </editor-fold>

    // <editor-fold desc="checked state">
    /** Adapter positions that are checked. */
    val checkedPosition = ArrayList<Int>()

    /** At most one row is checked: checking one unchecks the others. */
    var singleMode = false

    val checkedCount: Int get() = checkedPosition.size

    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null

    /** The models of the checked rows that are of type [M]. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getCheckedModels(): List<M> = checkedPosition.mapNotNull { getModel<Any?>(it) as? M }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    /** Checks or unchecks the row at adapter [position] and reports each change to onChecked. */
    fun setChecked(position: Int, checked: Boolean) {
        if (position !in 0 until itemCount) return
        if (checkedPosition.contains(position) == checked) return
        if (checked && singleMode) {
            for (p in checkedPosition.toList()) setChecked(p, false)
        }
        if (checked) checkedPosition.add(position) else checkedPosition.remove(position)
        onChecked?.invoke(position, checked, checkedCount == modelCount)
    }

    /** Whether the adapter is in toggle mode (e.g. an edit mode with check boxes shown). */
    var toggleMode = false
        private set

    /** Switches toggle mode and tells onToggle for every row. */
    fun toggle() {
        toggleMode = !toggleMode
        for (i in 0 until itemCount) onToggle?.invoke(i, toggleMode, i == itemCount - 1)
    }
    // </editor-fold>

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The model this row shows. */
        var _data: Any? = null
            private set

        val context: Context = itemView.context

        val adapter: BindingAdapter = this@BindingAdapter

        /** The position among the models (the adapter position less the headers). */
        val modelPosition: Int get() = layoutPosition - headerCount

        internal fun bind(model: Any?) {
            _data = model
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}
