/*
 * Lets a paging list fragment switch into a check-box selection mode and delete the checked rows,
 * working with a host activity that implements SelectionController. initView registers the
 * fragment as the host's action listener, and onDestroy removes it. A check-box tap goes through
 * toggleItemCheck to the adapter. The adapter's selection callback then reaches onItemChecked,
 * which updates the row, the host's delete count and its select-all state. The host's onCancel
 * passes the selected positions and items to the subclass's deleteItems, which should then call
 * refreshSelection to remove rows, reset counts and the toolbar, and click the toolbar's right
 * view if edit mode is still on.
 */
package com.ralbetec.jalnoren.android.story.mine

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.jalnoren.android.story.BaseStoryPagingFragment
import com.ralbetec.jalnoren.android.story.StoryCommonAlbumAudioHybridAdapter
import com.ralbetec.jalnoren.android.story.StoryEditableAdapter
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.listen.R
import app.selection.Selectable
import app.selection.SelectionActionListener
import app.selection.SelectionController
import logging.Logger2

/**
 * 可编辑列表基类：实现 [Selectable] 并处理选中项的删除与选择数更新。
 * 子类通过 [deleteItems] 做删除，删除后可调用 [refreshSelection] 刷新。
 */
abstract class BaseEditableFragment<P : IPresenter<V>, V : BaseView> : BaseStoryPagingFragment<P, V>(), Selectable, SelectionActionListener {

    // 当前是否处于编辑选中模式
    var editMode = false
        /**
         * Only toggle changes editMode, so other code can read it but not set it.
         */
        private set
    /**
     * Set only when the host activity implements SelectionController. While it is null,
     * onItemChecked returns without touching the row.
     */
    private var editAware: SelectionController? = null

    /** 作为 [StoryEditableAdapter] 的构造参数，子类可重写 */
    protected open fun isSelectAllEnabled(): Boolean = true
    /** 作为 [StoryEditableAdapter] 的构造参数，子类可重写 */
    protected open fun isDeleteEnabled(): Boolean = true

    override fun initView(view: View?, bundle: Bundle?) {
        val host = activity
        if (host is SelectionController) {
            editAware = host.also {
                it.setActionListener(this)
            }
        }
    }

    override fun onOtherChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onOtherChildClick(adapter, view, position)
        // Only the cb_check child changes selection. Other child clicks reach only the superclass
        // handler.
        if (view.id == R.id.cb_check) {
            toggleItemCheck(position)
        }
    }

    /** 切换指定位置的选中状态 */
    protected fun toggleItemCheck(position: Int) {
        // A null item returns with no change. The new state is the inverse of the row's isChecked,
        // and the adapter reports it back through onItemChecked.
        val item = this.adapter.getItem(position) ?: return
        (this.adapter as StoryEditableAdapter).setItemSelected(position, !item.isChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener before dropping the reference, so the host no longer calls into this
        // destroyed fragment.
        editAware?.setActionListener(null)
        editAware = null
    }

    /**
     * 删除当前勾选的项
     */
    protected open fun removeCheckedItems() {
        val adapter = this.adapter as StoryEditableAdapter
        adapter.getSelectedItems().forEach { chosen ->
            val itemIdx = this.adapter.data.indexOf(chosen)
            if (itemIdx < 0 || itemIdx >= this.adapter.data.size) {
                return@forEach
            } else {
                adapter.remove(itemIdx)
                Logger2.d("移除选中项位置：$itemIdx")
            }
        }
    }

    /**
     * 删除后更新可编辑列表与选择数。
     */
    protected fun refreshSelection() {
        // Reads the all-selected state before updateAfterDelete clears the adapter's selected
        // positions.
        updateAfterDelete(isAllSelected())
    }

    /**
     * 按是否全选处理删除后的列表，并重置选择数与标题栏右侧按钮。
     */
    protected fun updateAfterDelete(hasSelectAll: Boolean) {
        // When all rows were selected, removal is left to onAllSelected, which does nothing by
        // default. Otherwise only the checked rows are removed.
        if (hasSelectAll) {
            onAllSelected()
        } else {
            removeCheckedItems()
        }
        (activity as? SelectionController)?.apply {
            // Resets the host's delete count to zero and its select-all state. This is skipped
            // when the activity is not a SelectionController.
            updateDelCounts(0)
            selectAll()
        }
        updateToolbarVisibility()
        (this.adapter as StoryEditableAdapter).getSelectedPositions().clear()
        // Runs last, after the list, counts and toolbar are reset.
        clickToolbarRight()
    }

    /**
     * 删除选中项（子类实现），参数为选中的位置与选中的数据项
     */
    abstract fun deleteItems(selectedIds: List<Int>, selectedCount: List<AlbumAudioHybridBean>)

    /**
     * 根据列表是否有数据显示或隐藏标题栏右侧按钮
     */
    open fun updateToolbarVisibility() {
        val toolViewEditable = activity
        (toolViewEditable as? BaseEditableActivity)?.let {
            val view = it.getToolbarRightView()
            view?.apply {
                // The right view is shown only when the adapter has at least one row. INVISIBLE
                // keeps its layout space.
                visibility = if (this@BaseEditableFragment.adapter.itemCount > 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }

    /**
     * 创建可编辑适配器，选中变化时回调 [onItemChecked]
     */
    override fun createAdapter(): StoryCommonAlbumAudioHybridAdapter {
        // Built with the two overridable flags. The callback forwards the position, the new
        // checked state and the select-all flag to onItemChecked.
        return StoryEditableAdapter(items, isSelectAllEnabled(), isDeleteEnabled())
            .setOnSelectionChangedListener { i, b, b2 ->
                onItemChecked(i, b, b2)
            }
    }

    /**
     * 删除后处于全选状态时调用，默认不处理
     */
    protected open fun onAllSelected() {}

    /**
     * 提示删除失败
     */
    protected open fun showDeleteFailed() {
        ToastUtils.showToast(mActivity, "删除失败")
    }

    /**
     * 默认点击选中时更新item状态
     *
     * @param position  选中位置
     * @param checked   是否选中
     * @param i         为 true 时切换为取消全选状态，否则切换为全选状态
     */
    protected open fun onItemChecked(position: Int, checked: Boolean, i: Boolean) {
        // Without a SelectionController host, returns before changing the row.
        val hasEditAware = editAware?: return
        val item = this.adapter.getItem(position)?: return
        item.apply {
            isChecked = checked
        }
        this.adapter.notifyItemChanged(position)
        hasEditAware.let {
            // The count is read from the adapter after the row changes. The third callback
            // argument picks which select-all action the host runs.
            it.updateDelCounts((this.adapter as StoryEditableAdapter).getSelectedCount())
            if (i) {
                it.unSelectAll()
            } else {
                it.selectAll()
            }
        }
    }

    override fun toggle(): Boolean {
        // In both directions, each row's check box follows editMode, all checks are cleared and
        // every row is redrawn.
        editMode = !editMode
        // 切换各项选择框的显示并清除勾选
        items.forEach { item -> item.isVisible = editMode; item.isChecked = false }
        (this.adapter as StoryEditableAdapter).selectAll(false)
        this.adapter.notifyItemRangeChanged(0, items.size)
        // Selection is cleared a second time only when entering edit mode.
        if (editMode) {
            (this.adapter as StoryEditableAdapter).clearSelection()
        }
        return editMode
    }

    override fun onCancel() {
        val adapter = this.adapter as StoryEditableAdapter
        val selectItems = adapter.getSelectedItems()
        // deleteItems is not called when nothing is selected.
        if (selectItems.isNotEmpty()) {
            deleteItems(adapter.getSelectedPositions(), selectItems)
        }
    }

    override fun isEditMode() = editMode

    /**
     * Passes false to the adapter's selectAll, while onFinish passes true.
     */
    override fun onDeleteClick() {
        (this.adapter as StoryEditableAdapter).selectAll(false)
    }

    /**
     * Refresh is reported as blocked exactly while edit mode is on.
     */
    override fun isRefreshBlocked() = isEditMode()

    override fun onFinish() {
        (this.adapter as StoryEditableAdapter).selectAll(true)
    }

    /**
     * 判断是否全选
     */
    protected fun isAllSelected(): Boolean {
        return (this.adapter as StoryEditableAdapter).isAllSelected()
    }

    private fun clickToolbarRight() {
        val host = activity
        // Clicks only when the host is a BaseEditableActivity and edit mode is still on. A null
        // right view is skipped.
        if (host is BaseEditableActivity && isEditMode()) {
            host.getToolbarRightView()?.performClick()
        }
    }
}
