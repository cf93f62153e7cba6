/*
 * Exposes edit-mode state and a toggle() call that returns a Boolean.
 */
package app.selection

/**
 * 列表的多选删除管理器
 * 选择事件回调，用于向列表返回选中事件，方便列表视图刷新
 */
interface Selectable {
    fun isEditMode(): Boolean
    fun toggle(): Boolean
}
