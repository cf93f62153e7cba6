/*
 * Backs a list where items of some view types can be checked, keeping the chosen adapter positions
 * in one list. Each LayoutBinder given to registerLayoutBinder supplies an item type and a layout,
 * and can mark that type as selectable. The init block registers four binders. When an item is
 * bound, its binder draws the row and the adapter then sets the cb_check box. Every selection
 * change, including those made by selectAll, goes through setItemSelected, which skips repeats and
 * non-selectable types before it updates the list and calls the listener.
 */
package com.ralbetec.jalnoren.android.story

import android.view.View
import android.widget.CheckBox
import androidx.annotation.IntRange
import binder.ClientTagBinder
import binder.DefaultItemBinder
import binder.LayoutBinder
import binder.PaidTagBinder
import binder.PlainItemBinder
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.android.story.mine.AlbumMoreBinder
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.jalnoren.core.util.Logger
import java.util.HashMap

/**
 * 可多选的列表适配器
 *
 */
class StoryEditableAdapter(
    data: List<AlbumAudioHybridBean>,
    isShowPaidTag: Boolean,
    isShowClientTag: Boolean,
) : StoryCommonAlbumAudioHybridAdapter(data) {

    // 可多选的 item 类型
    private var selectableTypes: MutableList<Int> = mutableListOf()
    /**
     * Maps each item type to the binder that draws it. Registering another binder for the same
     * type replaces the earlier one.
     */
    private val layoutBinders: HashMap<Int, LayoutBinder> = hashMapOf()
    /**
     * Holds adapter positions, not items, so the entries no longer match the data if rows are
     * added or removed.
     */
    private val selectedPositions = mutableListOf<Int>()
    /**
     * Receives the position, its new state, and whether every selectable row is now selected.
     */
    private var selectionListener: ((Int, Boolean, Boolean) -> Unit)? = null

    override fun adjustMorePlaceholder(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        super.adjustMorePlaceholder(helper, item)
        // Sets up the more button from the item's title and whether it has a bottom player, after
        // the parent class has placed the placeholder.
        AlbumMoreBinder.bindMoreButton(helper.itemView, item.title, item.hasBottomPlayer())
    }

    init {
        registerLayoutBinder(
            ClientTagBinder(
                context = this,
                paidBubbleEnabled = isShowPaidTag,
                clientBubbleEnabled = isShowClientTag,
            )
        )
        registerLayoutBinder(
            PaidTagBinder(
                context = this,
                bubbleEnabled = isShowPaidTag,
            )
        )
        registerLayoutBinder(PlainItemBinder(this))
        registerLayoutBinder(DefaultItemBinder(this))
    }

    /**
     * 注册布局 binder
     */
    fun registerLayoutBinder(layoutBinder: LayoutBinder) {
        val (itemType, layoutResId) = layoutBinder.getTypeAndLayout()
        addItemType(itemType, layoutResId)
        if (layoutBinder.isSelectable()) {
            if (!selectableTypes.contains(itemType)) {
                // Each type is added once, so countSelectableItems tests membership and does not
                // count matches.
                selectableTypes.add(itemType)
            }
        }
        layoutBinders[itemType] = layoutBinder
    }

    override fun bindEmptyItem(helper: BaseViewHolder, item: AlbumAudioHybridBean) {
        // An item whose type has no binder is left unbound, and its checkbox is not updated.
        val layoutBinder = layoutBinders[item.getItemType()] ?: return
        layoutBinder.bind(helper, item)
        // 不同布局的 选择框 角标
        helper.getView<CheckBox>(R.id.cb_check)?.let { checkBox ->
            checkBox.visibility = if (item.isVisible()) View.VISIBLE else View.GONE
            checkBox.setChecked(item.isChecked())
        }
        if (layoutBinder.isSelectable()) {
            // Makes a tap on the checkbox reach the adapter's child-click listener. Nothing in
            // this method changes the selection.
            helper.addOnClickListener(R.id.cb_check)
        }
    }

    /**
     * 设置某个位置的选中状态
     */
    fun setItemSelected(@IntRange(from = 0) position: Int, selected: Boolean) {
        // Returns early when the position is already in the requested state, so the listener fires
        // only on a real change and the list never holds duplicates.
        if (selectedPositions.contains(position) && selected || !selected && !selectedPositions.contains(
                position
            )
        ) {
            return
        }
        // ItemViewType不在多选类型中，则不处理。
        if (!selectableTypes.contains(getItemViewType(position))) {
            return
        }

        if (selected) {
            selectedPositions.add(position)
            Logger.d("选中了位置：$position")
        } else {
            // Removes by value, not by index, because remove is given a boxed Int from a
            // MutableList<Int>.
            selectedPositions.remove(position)
            Logger.d("取消了位置：$position")
        }
        selectionListener?.invoke(position, selected, isAllSelected())
    }

    fun getSelectedCount(): Int {
        return selectedPositions.size
    }

    fun clearSelection() {
        // Empties the list only. The listener is not called and no rows are redrawn.
        selectedPositions.clear()
    }

    fun getSelectedPositions(): MutableList<Int> {
        // Hands back the live internal list, so a caller's changes affect the selection state.
        return selectedPositions
    }

    fun isAllSelected(): Boolean {
        // Counts are compared, not positions. For example, 5 rows with 3 selectable and 3 selected
        // gives true. With no selectable rows and nothing selected, it is also true.
        return selectedPositions.size == countSelectableItems()
    }

    fun setOnSelectionChangedListener(block: (Int, Boolean, Boolean) -> Unit): StoryEditableAdapter {
        selectionListener = block
        return this
    }

    fun selectAll(selected: Boolean) {
        when (selected) {
            true -> {
                // Every index is tried, and setItemSelected drops the non-selectable ones, so the
                // listener fires once for each row that changes.
                for (index in 0 until itemCount) {
                    if (!selectedPositions.contains(index)) {
                        setItemSelected(index, true)
                    }
                }
            }

            false -> {
                for (index in 0 until itemCount) {
                    if (selectedPositions.contains(index)) {
                        setItemSelected(index, false)
                    }
                }
            }
        }
    }

    /**
     * 获得所有可以成为多选类型的个数
     */
    private fun countSelectableItems(): Int {
        return (0 until itemCount).count { getItemViewType(it) in selectableTypes }
    }

    fun getSelectedItems(): MutableList<AlbumAudioHybridBean> {
        val selectedItems = mutableListOf<AlbumAudioHybridBean>()
        selectedPositions.forEach {
            // Positions outside mData are skipped, so the result can be shorter than
            // getSelectedCount().
            if (it < mData.size && it >= 0) {
                selectedItems.add(mData[it])
            }
        }
        return selectedItems
    }


}
