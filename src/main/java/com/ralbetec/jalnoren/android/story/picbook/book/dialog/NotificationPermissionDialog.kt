/*
 * Shows a notification-permission prompt from a fixed layout, filled from the constructor's texts
 * and flags, and reports each user action to an optional listener. The open and close controls
 * pass the current state of the don't-remind box and then dismiss the dialog. Toggling the box is
 * reported at once. Touches that reach the dialog itself report a mask tap when mask cancelling is
 * on.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.ralbetec.jalnoren.story.picbook.R

/**
 * 开启通知权限弹窗：标题、提示文字、开启按钮、关闭按钮和“不再提示”勾选框。
 * showDontRemind 控制勾选框是否显示，cancelOnMask 为点击遮罩是否关闭，dontRemindChecked 为勾选框的初始状态，
 * fullWidth 为宽度是否铺满，否则按 widthRatio 取屏幕宽度的比例。
 */
class NotificationPermissionDialog(
    context: Context?,
    private val title: String?,
    private val openText: String?,
    private val tips: String?,
    private val listener: NotificationPermissionListener?,
    private val showDontRemind: Boolean,
    private val cancelOnMask: Boolean,
    private val dontRemindChecked: Boolean,
    private val fullWidth: Boolean,
    private val widthRatio: Float
) : Dialog(context!!) {

    private lateinit var checkBox: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.picbook_dialog_notification_permission)
        setCanceledOnTouchOutside(cancelOnMask)
        // Width is either full or a share of the screen: widthRatio 0.8 on a 1080-pixel-wide
        // screen gives 864 pixels. Height wraps the content.
        window?.setLayout(
            if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT
            else (context.resources.displayMetrics.widthPixels * widthRatio).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val titleView = findViewById<TextView>(R.id.picbook_notification_tv_title)
        titleView.text = title
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.picbook_notification_tv_tips).text = tips
        val openView = findViewById<TextView>(R.id.picbook_notification_tv_open)
        // An empty openText keeps the text the layout already has.
        if (!TextUtils.isEmpty(openText)) openView.text = openText
        checkBox = findViewById(R.id.picbook_notification_cb_dont_remind)
        checkBox.visibility = if (showDontRemind) View.VISIBLE else View.GONE
        // The initial state is set before the change listener is attached, so it is not reported
        // as a change.
        checkBox.isChecked = dontRemindChecked
        checkBox.setOnCheckedChangeListener { _, isChecked -> listener?.onDontRemindChanged(isChecked) }
        openView.setOnClickListener {
            listener?.onOpenClick(checkBox.isChecked)
            dismiss()
        }
        findViewById<View>(R.id.picbook_notification_iv_close).setOnClickListener {
            listener?.onCloseClick(checkBox.isChecked)
            dismiss()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Dialog.onTouchEvent gets the touches no view in the dialog consumed, such as those
        // outside its window. The listener hears them on ACTION_UP, before super may cancel the
        // dialog.
        if (cancelOnMask && event.action == MotionEvent.ACTION_UP && isShowing) {
            listener?.onMaskClick()
        }
        return super.onTouchEvent(event)
    }
}
