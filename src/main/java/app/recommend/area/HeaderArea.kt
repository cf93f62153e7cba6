/*
 * Wraps non-null header data for a column; no area bean is passed, so areaBean is null.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.AreaHeaderData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class HeaderArea(
    val headerInfo: AreaHeaderData,
    columnBean: SimpleColumnBean,
): RecommendArea(columnBean){
    override fun getItemCount(): Int {
        return 6
    }

}
