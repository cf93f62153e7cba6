/*
 * Pairs optional album info with a book list that defaults to an empty ArrayList.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class BookListResp(
    val albumInfo: BookPackageBean? = null,
    val bookList: ArrayList<BookInfoResp>? = ArrayList()
)
