/*
 * Singleton that keeps the bottom tab data list and looks entries up by position, returning null
 * for any index outside the list, including every index while the list is empty.
 */
package com.ralbetec.jalnoren.android.story.theme.manager

import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnBottomData

/**
 * 主题下方tab的manager。用于存放ColumnBottomData信息
 */
object ColumnBottomDataManager {

    private var columnBottomItems: List<ColumnBottomData> = mutableListOf()

    fun getColumnBottomData(pos: Int): ColumnBottomData? {
        return if (!columnBottomItems.indices.contains(pos)) {
            null
        } else {
            columnBottomItems[pos]
        }
    }

    fun setColumnBottomItems(columnBottomItems: List<ColumnBottomData>) {
        this.columnBottomItems = columnBottomItems
    }

}
