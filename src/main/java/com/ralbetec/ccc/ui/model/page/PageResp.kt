/*
 * Holds a page's areas and whether more remain.
 */
package com.ralbetec.ccc.ui.model.page

import androidx.annotation.Keep

@Keep
data class PageResp(
    val pageID: String,
    var areaCount: Int,
    val abGroupNo: String,
    val areaData: MutableList<AreaResp> = arrayListOf(),
    val fieldData: PageFieldData,
    val pageData: PageBean
) {
    /**
     * E.g. areaCount 5 with 3 areas gives true; with 5 areas, false.
     */
    fun hasMore(): Boolean = areaCount > areaData.size
}
