/*
 * Presents one BasePageAreaData as a RecommendArea keyed by its areaID and exposes it through
 * albumPageArea.
 */
package app.renletra

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class AlbumAreaCard(private val audioAlbumPageAreaData: BasePageAreaData, columnBean: SimpleColumnBean, private val columns: Int) :
    RecommendArea(columnBean, SimpleAreaBean(audioAlbumPageAreaData.areaID)) {

    /**
     * Uses integer division of 6: 2 columns give 3, 3 give 2, 4 give 1, and 0 throws
     * ArithmeticException.
     */
    override fun getItemCount(): Int {
        //以6为基数按列数划分
        return 6 / columns
    }
    val albumPageArea: BasePageAreaData
        get() = audioAlbumPageAreaData
}
