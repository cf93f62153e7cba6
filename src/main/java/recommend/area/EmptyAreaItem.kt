/*
 * Recommend area with no payload beyond its column, reporting a fixed count of 6.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class EmptyAreaItem(columnBean: SimpleColumnBean): RecommendArea(columnBean) {
    override fun getItemCount(): Int = 6
}
