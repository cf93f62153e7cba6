/*
 * Carries one load result: the items, whether loading has reached the end, and whether it failed.
 * isLoadFail defaults to true, so an unset result counts as failed.
 */
package com.ralbetec.ccc.ui.bean

data class LoadDataWrapper<T>(
    var originalData: List<T>? = null,
    var isLoadEnd: Boolean = false,
    var isLoadFail: Boolean = true
)
