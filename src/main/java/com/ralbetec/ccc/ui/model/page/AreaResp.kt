/*
 * Models one area of a page response and implements adapter interfaces for a position and an item
 * id.
 */
package com.ralbetec.ccc.ui.model.page

import adapter.ItemIdProvider
import adapter.ItemPositionSetter
import androidx.annotation.Keep

@Keep
data class AreaResp(
    val moduleCode: String,
    val areaID: String,
    val cardID: String,
    val isTrafficGroup: Int,
    val trafficGroupID: Int,
    val isAreaTab: Int,
    val areaName: String,
    val sortIndex: Int,
    val style: StyleBean,
    val data: MutableList<AreaBean> = arrayListOf(),
    val areaTab: String?,
) : ItemPositionSetter, ItemIdProvider {
    override var itemPosition: Int = 2
    override val itemId: Long
        get() {
            // Derived only from areaID, so areas sharing an areaID get the same item id.
            return areaID.hashCode().toLong()
        }
}
