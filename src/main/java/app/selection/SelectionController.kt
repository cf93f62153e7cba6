/*
 * Select all, clear all, update the delete count, and take a nullable listener for actions.
 */
package app.selection

/**
 * 列表的多选删除管理器
 * 控制多选按钮点击后的状态管理和事件响应
 */
interface SelectionController {
    fun selectAll()

    fun unSelectAll()

    fun updateDelCounts(seleCount: Int)
    fun setActionListener(actionListener: SelectionActionListener?)
}
