/*
 * Feeds titled area items through the layout builder with head and grid creators that only record
 * which titles they receive, then checks how the items are split between head and grid.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import app.recommend.area.ColumnOnlyArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.content.AudioAlbumAreaParser
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * An ADD layout ("2+3") puts the area's first items, as many as its head rows, in the head, and the items
 * after them in the grid.
 */
class ContentLayoutBuilderTest {

    /**
     * Each title becomes one item with only headTitle set, kept in the given order.
     */
    private fun items(vararg titles: String) =
        titles.map { BasePageAreaData(headTitle = it) }.toMutableList()

    private val addLayout = StyleParser.LayoutSpec(
        2, 3, StyleParser.LayoutType.ADD, StyleParser.LayoutSpec(1, 3, StyleParser.LayoutType.PLUS)
    )

    /**
     * Both creators return an empty ColumnOnlyArea because only the recorded titles are checked;
     * the head creator records the whole list it gets, the grid creator one title per call.
     */
    private fun build(data: MutableList<BasePageAreaData>, heads: MutableList<List<String>>, grid: MutableList<String>) =
        ContentLayoutBuilder.getInstance().buildLayout(
            AudioAlbumAreaParser::class, data, addLayout,
            headItemCreator = { list -> heads.add(list.map { it.headTitle }); ColumnOnlyArea(SimpleColumnBean()) },
            gridItemCreator = { item, _, _ -> grid.add(item.headTitle); ColumnOnlyArea(SimpleColumnBean()) }
        )

    @Test
    fun theFirstItemsFillTheHeadAndTheNextOnesTheGrid() {
        val heads = mutableListOf<List<String>>()
        val grid = mutableListOf<String>()
        build(items("a", "b", "c"), heads, grid)
        // Only the last list handed to the head creator is checked.
        assertEquals(listOf("a", "b"), heads.last())
        assertEquals(listOf("c"), grid)
    }

    @Test
    fun asManyItemsAsHeadRowsAllGoToTheHead() {
        val heads = mutableListOf<List<String>>()
        val grid = mutableListOf<String>()
        build(items("a", "b"), heads, grid)
        assertEquals(listOf("a", "b"), heads.last())
        // With exactly two items the grid creator is never called.
        assertEquals(emptyList<String>(), grid)
    }
}
