/*
 * Arranges already-parsed area items into RecommendArea rows according to a
 * StyleParser.LayoutSpec. buildLayout is the entry point: it accepts only the classes listed in
 * contentTypes and dispatches on the layout type to an ADD or PLUS builder. Callers supply the
 * creator lambdas that make the actual rows. The ADD path removes items from the caller's list, so
 * that list is changed after the call. One shared instance is created lazily under
 * synchronization.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AlbumFillAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AudioAlbumAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.CollectionInfoAreaParser
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.RouteInfoAreaParser
import kotlin.reflect.KClass

class ContentLayoutBuilder {
    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContentLayoutBuilder()
        }

        @get:JvmName("lazyInstance")
        private val instance: ContentLayoutBuilder by instanceLazy

        @JvmName("sharedInstance") fun getInstance(): ContentLayoutBuilder = instance

    }

    private val contentTypes = listOf(
        AlbumFillAreaParser::class,
        AudioAlbumAreaParser::class,
        RouteInfoAreaParser::class,
        CollectionInfoAreaParser::class,
    )

    /**
     * A count of zero or below, or one not smaller than the list, means no cut. Otherwise a
     * subList view of the first realCount items is returned.
     */
    private fun <T : BasePageAreaData> truncate(realCount: Int, dataList: List<T>): List<T> {
        return if (realCount > 0 && realCount < dataList.size) {
            dataList.subList(0, realCount)
        } else dataList
    }

    private fun <T : BasePageAreaData> buildAddLayout(
        layout: StyleParser.LayoutSpec,
        mode: Int,
        result: MutableList<RecommendArea>,
        dataList: MutableList<T>,
        headItemCreator: ((List<BasePageAreaData>) -> RecommendArea?)?,
        rowItemCreator: ((List<T>) -> RecommendArea?)?,
        gridItemCreator: ((T, Int, Int) -> RecommendArea?)?
    ) {
        if (dataList.isEmpty()) {
            return
        }
        // Head phase: the first min(layout.rows, size) items are removed from dataList one at a
        // time. headList keeps growing, so the head creator sees one item, then two, and so on.
        val listSize = minOf(layout.rows, dataList.size)
        val headList = mutableListOf<BasePageAreaData>()
        for (i in 0 until listSize) {
            headList.add(dataList[0])
            headItemCreator?.invoke(headList)?.run {
                result.add(this)
            }
            dataList.removeAt(0)
        }
        if (dataList.isEmpty()) {
            return
        }
        // The remaining items follow the extra spec. A missing extra gives 0, and a product of 0
        // turns off truncation. Example: rows 1, extra 2x2 and 7 items give one head item, then
        // the other 6 are cut to 4, and in mode 0 four grid items are added.
        val rows = layout.extra?.rows ?: 0
        val columns = layout.extra?.columns ?: 0
        val truncatedList =
            truncate(columns * rows, dataList)
        when {
            // Mode 1 with a single row builds one row item from the whole list. Any other
            // combination builds one grid item per element, passing the columns and rows.
            mode == 1 && rows == 1 -> rowItemCreator?.invoke(truncatedList)?.run {
                result.add(this)
            }
            else -> truncatedList.forEach {
                gridItemCreator?.invoke(it, columns, rows)?.run {
                    result.add(this)
                }
            }
        }
    }

    private fun <T : BasePageAreaData> buildPlusLayout(
        layout: StyleParser.LayoutSpec,
        mode: Int,
        result: MutableList<RecommendArea>,
        dataList: MutableList<T>,
        rowItemCreator: ((List<T>) -> RecommendArea?)?,
        gridItemCreator: ((T, Int, Int) -> RecommendArea?)?
    ) {
        if (dataList.isEmpty()) {
            return
        }
        // There is no head phase here, and dataList is left untouched. The limit comes straight
        // from layout.rows times layout.columns.
        val rows = layout.rows
        val columns = layout.columns
        val truncatedList =
            truncate(columns * rows, dataList)
        when {
            mode == 1 && rows == 1 -> rowItemCreator?.invoke(truncatedList)?.run {
                result.add(this)
            }
            else -> truncatedList.forEach {
                gridItemCreator?.invoke(it, columns, rows)?.run {
                    result.add(this)
                }
            }
        }
    }

    fun <T : BasePageAreaData> buildLayout(
        type: KClass<*>,
        dataList: MutableList<T>,
        layout: StyleParser.LayoutSpec,
        mode: Int = 0,
        headItemCreator: ((List<BasePageAreaData>) -> RecommendArea?)? = null,
        rowItemCreator: ((List<T>) -> RecommendArea?)? = null,
        gridItemCreator: ((T, Int, Int) -> RecommendArea?)? = null
    ): List<RecommendArea> {
        // Types not in contentTypes, and layout types other than ADD and PLUS, both return an
        // empty list.
        if (!contentTypes.contains(type)) {
            return mutableListOf()
        }
        val list = mutableListOf<RecommendArea>()
        when (layout.type) {
            StyleParser.LayoutType.ADD -> buildAddLayout(layout, mode, list, dataList, headItemCreator, rowItemCreator, gridItemCreator)
            StyleParser.LayoutType.PLUS -> buildPlusLayout(layout, mode, list, dataList, rowItemCreator, gridItemCreator)
            else -> Unit
        }
        return list
    }

}
