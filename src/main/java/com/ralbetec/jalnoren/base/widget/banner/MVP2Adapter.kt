/*
 * Supplies banner pages to a RecyclerView. Each page comes from the ItemDelegate when one is set;
 * otherwise it is a bare, full-size ImageView that is never bound. When looping is on, the first
 * two and last two positions are treated as padding, and getRealPosition maps every adapter
 * position onto a real page index for view types, binding and clicks. setItems swaps the list
 * without notifying the adapter, while setItemsWithDiff diffs the old and new lists and dispatches
 * the changes.
 */
package com.ralbetec.jalnoren.base.widget.banner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ItemDelegate

class MVP2Adapter : RecyclerView.Adapter<MVP2Adapter.PageViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * 如果用户在banner内传入自己的view,那就用用户自定义的
     */
    private var viewCreator: ItemDelegate<View>? = null

    /**
     * Holds every position the RecyclerView shows, including any loop padding, so itemCount is
     * this list's size.
     */
    private val itemList = mutableListOf<Any>()

    /**
     * 如果想外部传入自定义布局,就进行赋值
     */
    fun setItemCreator(creator: ItemDelegate<View>?) {
        this.viewCreator = creator
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    fun setItems(models: List<Any>) {
        this.itemList.clear()
        this.itemList.addAll(models)
    }

    fun getItems(): List<Any> = itemList

    private var loopEnabled = true

    /**
     * 外部是否循环
     */
    fun enableLoop(enabled: Boolean) {
        this.loopEnabled = enabled
    }

    /**
     * 将虚拟位置转换为实际位置
     * @param exPosition 虚拟位置
     * @return 实际位置
     */
    fun getRealPosition(exPosition: Int): Int {
        if (!loopEnabled) {
            return exPosition
        }
        if (itemCount == 1) {
            return 0
        }
        // Example with itemCount 7: realCount is 3. Position 0 gives -2 % 3 = -2, then +3 = 1.
        // Position 2 gives 0, and position 6 gives 4 % 3 = 1.
        val realCount = itemCount - 4
        val current = exPosition - 2
        val mod = current % realCount
        // Kotlin's % keeps the sign of the dividend, so negative results are shifted back into 0
        // until realCount.
        return if (mod < 0) mod + realCount else mod
    }


    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
    }

    override fun getItemCount() = itemList.size

    /**
     * The delegate is asked with the real index, so padding pages get the same view type as the
     * pages they mirror.
     */
    override fun getItemViewType(position: Int): Int = viewCreator?.getItemViewType(getRealPosition(position))
        ?: super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = viewCreator?.createViewHolder(parent, viewType) ?: ImageView(parent.context)
        val viewHolder = PageViewHolder(view)
        viewHolder.itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        viewHolder.itemView.setOnClickListener {
            // 这里要这样处理一下(因为那里需要真实的position)
            if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val realPosition = getRealPosition(viewHolder.bindingAdapterPosition)
            // The item is looked up by adapter position, but the listener receives the real page
            // index.
            onItemClickListener?.onItemClick(it, itemList[viewHolder.bindingAdapterPosition], realPosition)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val area = itemList[position]
        // The tag stores the adapter position, not the real index.
        holder.itemView.tag = position
        viewCreator?.let {
            it.bindViewHolder(holder.itemView, area, getRealPosition(position))
            // Recycling of the holder follows the delegate's isEnabled.
            holder.setIsRecyclable(it.isEnabled())
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload skips rebinding entirely; with PageDiffUtil's default there is no
        // payload, so changed pages are fully rebound.
        if (payloads.isNotEmpty()) {
            return
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                //注意传入一个标识
                return oldItem::class.java == newItem::class.java
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * 深度定制
     */
    fun setItemsWithDiff(newList: List<Any>, callbackFactory: ((List<Any>, List<Any>) -> DiffUtil.Callback)? = null) {
        this.itemList.let { oldList ->
            val callback = if (callbackFactory == null) {
                PageDiffUtil(oldList, newList)
            } else {
                callbackFactory(oldList, newList)
            }
            // The diff must be computed before setItems, because oldList is the same mutable
            // itemList; clearing it first would diff the new list against itself.
            val diffResult = DiffUtil.calculateDiff(callback)
            setItems(newList)
            diffResult.dispatchUpdatesTo(this)
        }
    }
}
