/*
 * Mutable paging state: current page, page count, and enabled and loading flags; reset restores
 * the initial values.
 */
package com.ralbetec.ccc.ui.base.page

open class PageAbility {

    var page: Int = 0
    var pageCount: Int = 0
    var isEnabled: Boolean = true
    var isLoading: Boolean = false

    fun reset() {
        page = 0
        pageCount = 0
        isEnabled = true
        isLoading = false
    }
}
