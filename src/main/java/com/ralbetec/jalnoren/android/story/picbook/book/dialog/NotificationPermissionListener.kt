/*
 * Callbacks from NotificationPermissionDialog: the mask, open and close taps, and every toggle of
 * the don't-remind box.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.dialog

/**
 * 开启通知权限弹窗的操作回调
 */
interface NotificationPermissionListener {
    /** 点击了弹窗外的遮罩 */
    fun onMaskClick()

    /** 点击了开启通知，dontRemind 为此时“不再提示”的勾选状态 */
    fun onOpenClick(dontRemind: Boolean)

    /** 点击了关闭 */
    fun onCloseClick(dontRemindChecked: Boolean)

    fun onDontRemindChanged(isChecked: Boolean)
}
