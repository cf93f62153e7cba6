/*
 * Classic refresh header with a white background that hides its arrow and progress views on every
 * state change, leaving only the text.
 */
package com.ralbetec.ccc.ui.base.widget.refreshlayout.widget.header

import android.content.Context
import android.view.View
import com.scwang.smart.refresh.header.ClassicsHeader
import com.ralbetec.ccc.ui.base.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

open class CommonRefreshHeader(context: Context) : ClassicsHeader(context) {

    init {
        setBackgroundResource(R.color.selsaria_color_white)
        // Blanks the release prompt and sets a network-error text for failures.
        REFRESH_HEADER_RELEASE = ""
        REFRESH_HEADER_FAILED = "网络错误，点击重试"
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        // Runs after super's state handling, so these views stay hidden whatever state is entered.
        mArrowView.setVisibility(View.GONE)
        mProgressView.setVisibility(View.GONE)
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return super.onFinish(layout, success)
    }
}
