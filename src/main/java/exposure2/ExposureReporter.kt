/*
 * Reports exposure of recommendation areas shown in a RecyclerView that uses a binding adapter.
 * onExposurePositionsUpdated clears reportedAreaIds and refills it from a list of positions, which
 * sets a baseline. onExposureChanged maps each position to a RecommendArea, skips excluded types,
 * and reports an area only when its id is not already in the set. Both methods share the same
 * mapping from position to header, model or footer.
 */
package exposure2

import androidx.recyclerview.widget.RecyclerView
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.HeaderArea
import app.recommend.area.ModuleHeaderArea
import app.recommend.area.RecommendArea
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import exposure.AbstractExposureTracker
import logging.Logger2
import recommend.area.EmptyAreaItem
import recommend.area.StyledAreaItem

/**
 * 推荐区域曝光上报
 */
class ExposureReporter(
    private val recyclerView: RecyclerView
) : AbstractExposureTracker() {
    // 使用Set避免重复上报同一区域
    private val reportedAreaIds = mutableSetOf<String>()

    /**
     * Headers take the first headerCount positions, models follow, and footers come last. Example:
     * with 2 headers and 5 models, position 4 is model 2, and position 8 is footer 8-2-5=1. A cast
     * that fails gives null, and the position is skipped.
     */
    override fun onExposureChanged(reportList: Set<Int>) {
        val adapter = recyclerView.bindingAdapter
        reportList.forEach { position ->
            val area = when {
                adapter.isHeader(position) ->
                    adapter.headers[position] as? RecommendArea

                adapter.isFooter(position) ->
                    adapter.footers[position - adapter.headerCount - adapter.modelCount] as? RecommendArea

                else ->
                    adapter.models?.getOrNull(position - adapter.headerCount) as? RecommendArea
            }
            // 排除不需要上报的区域类型
            if (area != null && area !is StyledAreaItem && area !is ColumnOnlyArea && area !is HeaderArea && area !is EmptyAreaItem) {
                // A ModuleHeaderArea carries its id in headerInfo, while other areas carry it in
                // areaBean.
                val areaId = if (area is ModuleHeaderArea) {
                    area.headerInfo?.areaID
                } else {
                    area.areaBean?.id
                }
                val page = area.columnBean.page
                val pageId = area.columnBean.page?.pageId

                // A null areaId is never added to the set, so an area without an id passes this
                // check and is reported on every exposure change.
                if (!reportedAreaIds.contains(areaId)) {
                    areaId?.let {
                        reportedAreaIds.add(it)
                    }

                    Logger2.tag("devtag").log(
                        """
                    >>>>>
                    pageID: $pageId
                    data: ${area::class.java.simpleName}, 
                    areaID: $areaId
                    >>>>>
                """.trimIndent()
                    )
                    StoryAnalytics.reportAreaExposure(page, areaId)
                }
            }
        }
    }

    /**
     * Registers the ids at these positions without reporting them, so onExposureChanged will not
     * send them again. Unlike that method, it does not exclude styled, column-only, header or
     * empty areas, so their ids also enter the set.
     */
    override fun onExposurePositionsUpdated(exposurePositions: List<Int>) {
        reportedAreaIds.clear()
        exposurePositions.forEach { position ->
            val adapter = recyclerView.bindingAdapter
            val area = when {
                adapter.isHeader(position) ->
                    adapter.headers[position] as? RecommendArea

                adapter.isFooter(position) ->
                    adapter.footers[position - adapter.headerCount - adapter.modelCount] as? RecommendArea

                else ->
                    adapter.models?.getOrNull(position - adapter.headerCount) as? RecommendArea
            }

            if (area is RecommendArea) {
                val areaId = if (area is ModuleHeaderArea) {
                    area.headerInfo?.areaID
                } else {
                    area.areaBean?.id
                }
                areaId?.let {
                    reportedAreaIds.add(it)
                }
            }
        }
    }
}
