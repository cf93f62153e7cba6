/*
 * Describes one book with its cover, formatted size, optional package list and a mutable
 * downloadState starting at 1.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
data class BookInfoResp(
    val bookID: String = "",
    val bookName: String = "",
    val coverUrl: String = "",
    val totalFileSizeFormat: String = "",
    val packageList: List<PackageEntity>?,
    var downloadState: Int = 1
)
