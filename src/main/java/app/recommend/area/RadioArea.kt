/*
 * An area for one radio album data object; its area bean is built from that object's area ID.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class RadioArea(
    val radioPageAreaData: RadioAlbumPageAreaData,
    columnBean: SimpleColumnBean,
) : RecommendArea(columnBean, SimpleAreaBean(radioPageAreaData.areaID)) {

    /**
     * Returns a fixed 2 regardless of the radio data.
     */
    override fun getItemCount(): Int {
        return 2
    }
}
