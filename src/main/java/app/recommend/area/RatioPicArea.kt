/*
 * A single-item counterpart of the ratio list area. It builds its area bean from the item's area
 * ID and keeps a mutable expanded flag.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class RatioPicArea(
    val areaData: BasePageAreaData,
    columnBean: SimpleColumnBean,
    val ratio: String,
    private val hasModuleTitle: Boolean,
) :
    RecommendArea(columnBean, SimpleAreaBean(areaData.areaID)) {
    var expanded = false
    override fun getItemCount(): Int {
        return 6
    }

}
