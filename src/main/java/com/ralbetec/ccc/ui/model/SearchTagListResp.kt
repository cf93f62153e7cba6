/*
 * Pairs one tag type with its tags; the list defaults to empty.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class SearchTagListResp(
    val tagType: String,
    val tagList: ArrayList<TagBean> = ArrayList()
)
