/*
 * Shows a bottom popup with a cancel button and two action rows. Tapping an action row dismisses
 * the popup and reports true to the ResultCallback given at construction, with code 0 or 1. The
 * cancel button and taps on the empty area around the content only dismiss the popup.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.mqtt.manager.ResultCallback
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

/**
 * The lint ViewConstructor check is suppressed because this view needs a callback and so has no
 * constructor that XML inflation can use.
 */
@SuppressLint("ViewConstructor")
class JalrivelCalendarMorePopView(
    context: Context,
    callback: ResultCallback<Int>,
) : FixBottomPopupView(context) {
    private val cancelBtn: CommonTextView by lazy {
        findViewById(R.id.popview_cancel)
    }
    private val rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.root_popup_layout)
    }
    private val contentLayout: CommonConstrainLayout by lazy {
        findViewById(R.id.content_popup_layout)
    }
    private val earlyListenView: CommonTextView by lazy {
        findViewById(R.id.early_listen)
    }
    private val cancelListenView: CommonTextView by lazy {
        findViewById(R.id.cancel_listen)
    }
    private var callback: ResultCallback<Int>? = callback


    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_popview_jalrivel_calendar_more
    }

    override fun onCreate() {
        super.onCreate()
        // 设置控件单击事件
        cancelBtn.setOnClickListener(this::onCancelBtnClick)
        // A tap on the root closes the popup. The content layout's empty listener consumes taps
        // inside it, so they never reach the root.
        rootLayout.setOnClickListener(this::onRootClick)
        contentLayout.setOnClickListener(this::onContentClick)
        earlyListenView.setOnClickListener(this::onEarlyListenClick)
        cancelListenView.setOnClickListener(this::onCancelListenClick)
    }


    private fun onCancelBtnClick(view: View) {
        // 点击取消，关闭
        dismiss()
    }

    private fun onRootClick(view: View) {
        // 点击空白处，关闭
        dismiss()
    }

    private fun onContentClick(view: View) {
        // 消费点击事件，不关闭弹窗
    }


    /**
     * Passes code 0 here and code 1 for the cancel-listen row. The popup is dismissed before the
     * callback runs, and if the callback is null the tap does nothing.
     */
    private fun onEarlyListenClick(view: View) {
        callback?.let {
            dismiss()
            it.onResult(true, 0)
        }
    }

    private fun onCancelListenClick(view: View) {
        callback?.let {
            dismiss()
            it.onResult(true, 1)
        }
    }
}
