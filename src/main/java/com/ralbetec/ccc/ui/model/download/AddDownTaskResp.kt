/*
 * Fixed parent ID and data code, plus a mutable result code and success flag, all defaulted.
 */
package com.ralbetec.ccc.ui.model.download

import androidx.annotation.Keep

@Keep
data class AddDownTaskResp @JvmOverloads constructor(
    val resourceParentID: Int = 0,
    val dataCode: String = "",
    var resultCode: String = "",
    var isSuccess:Boolean=false
)
