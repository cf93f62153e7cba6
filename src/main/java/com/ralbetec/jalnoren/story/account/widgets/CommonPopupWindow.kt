/*
 * A full-screen, focusable popup that wraps caller content in a shared frame with a title, a
 * submit button and a cancel button. Content must be supplied through setContentView, which builds
 * the frame and wires the clicks. wrapperContentView and submitBtn are lateinit, so they can only
 * be used after that call. Tapping the overlay or cancel dismisses, submit runs the listener and
 * then dismisses, and taps on the panel itself are swallowed.
 */
package com.ralbetec.jalnoren.story.account.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.story.account.R

class CommonPopupWindow(
    private val context: Context,
    private val title: String,
    private val submit: String,
    private val listener: (() -> Unit)
) :
    PopupWindow(context) {

    /**
     * This is reinflated on every setContentView call, so references taken after an earlier call
     * point to a discarded view.
     */
    lateinit var wrapperContentView: View

    //提交按钮
    lateinit var submitBtn: Button


    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // With clipping disabled, the window may extend beyond the screen bounds.
        isClippingEnabled = false
        // The transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    override fun setContentView(contentView: View?) {
        wrapperContentView =
            LayoutInflater.from(context).inflate(R.layout.account_common_popup_view, null)
        // A null content view leaves the slot with whatever the layout itself declares.
        if (contentView != null) {
            wrapperContentView.findViewById<RelativeLayout>(R.id.rl_popup_view_slot).apply {
                removeAllViews()
                addView(contentView)
            }
        }
        // The outer container fills the window, so taps outside the panel land here and dismiss
        // the popup.
        wrapperContentView.findViewById<View>(R.id.common_popup_view_container).setOnClickListener {
            onOverlayClick(it)
        }
        // This consumes taps on the panel so they do not reach the overlay and close the popup.
        wrapperContentView.findViewById<View>(R.id.common_popup_view_cl_container)
            .setOnClickListener {
                onPanelClick(it)
            }
        wrapperContentView.findViewById<TextView>(R.id.tv_popup_view_title).setText(title)
        submitBtn = wrapperContentView.findViewById(R.id.btn_loginSubmit)
        submitBtn.setText(submit)
        submitBtn.setOnClickListener {
            onSubmitClick(it)
        }
        wrapperContentView.findViewById<Button>(R.id.btn_clean).setOnClickListener {
            onCancelClick(it)
        }
        super.setContentView(wrapperContentView)
    }

    private fun onOverlayClick(view: View) {
        dismiss()
    }

    //不作任何操作，所以什么都不做
    private fun onPanelClick(view: View) {
    }

    private fun onSubmitClick(view: View) {
        // The listener runs before dismiss, so it still sees the popup showing.
        listener.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

}
