package com.ralbetec.ccc.ui.base.widget.refreshlayout.widget.header

import android.content.Context
import android.view.View
import com.scwang.smart.refresh.header.ClassicsHeader
import com.ralbetec.ccc.ui.base.R
import q8.f_2
import r8.b_2

open class CommonRefreshHeader(context: Context) : ClassicsHeader(context) {

    init {
        setBackgroundResource(R.color.selsaria_color_white)
        C = ""
        E = "网络错误，点击重试"
    }

    /**
     * Runs after the superclass handles each state change, so e and v stay hidden whatever that
     * change made visible.
     */
    override fun q(refreshLayout: f_2, oldState: b_2, newState: b_2) {
        super.q(refreshLayout, oldState, newState)
        e.setVisibility(View.GONE)
        v.setVisibility(View.GONE)
    }

    override fun t(layout: f_2, success: Boolean): Int {
        return super.t(layout, success)
    }
}
