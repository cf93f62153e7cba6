/*
 * Recommend area built from collection page data and keyed by its area ID. The column count sets
 * how many items it reports.
 */
package story.recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class CollectionAreaItem(
		val areaData: CollectionInfoPageAreaData,
		columnBean: SimpleColumnBean,
		val cols: Int): RecommendArea(columnBean, SimpleAreaBean(areaData.areaID)) {

	override fun getItemCount(): Int {
		// Uses integer division: cols 3 gives 2 and cols 6 gives 1, while cols 0 throws
		// ArithmeticException.
		return 6 / cols
	}
}
