/*
 * Area holding mutable scheduleCounts and favCounts on a blank SimpleColumnBean; its item count is
 * fixed at 6.
 */
package app.recommend

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class CountItem(
    var scheduleCounts: Int = 0,
    var favCounts: Int = 0
) : RecommendArea(SimpleColumnBean()) {
    override fun getItemCount(): Int = 6
}
