/*
 * Describes one recommend-page area built from a list of audio reference items. It is tied to a
 * column bean and an area bean.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class AlbumArea(
    val albumAreaDataList:List<AudioRefPageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
): RecommendArea(columnBean, areaBean) {
    /**
     * Fixed at 6, whatever the size of albumAreaDataList.
     */
    override fun getItemCount(): Int {
        return 6
    }
}
