/*
 * Paging callback; implementing onRefresh is optional.
 */
package com.ralbetec.ccc.ui.base.widget.refreshlayout

interface RefreshCallback {
    fun onRefresh() {}
    fun onLoadMore(pageIndex: Int)
}
