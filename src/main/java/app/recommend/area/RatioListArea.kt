/*
 * An area for a list of base items shown with a ratio string. It keeps a public expanded flag that
 * callers can change.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class RatioListArea(
    val areaDataList:List<BasePageAreaData>,
    columnBean: SimpleColumnBean,
    val ratio: String,
    private val hasModuleTitle: Boolean,
    areaBean: SimpleAreaBean,
) :
    RecommendArea(columnBean, areaBean) {
    /**
     * Starts collapsed; being a var, it can change after construction.
     */
    var expanded = false
    override fun getItemCount(): Int {
        return 6
    }

}
