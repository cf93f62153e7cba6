package recommend

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 音频列表区域 item
 */
class AudioListAreaItem(
    val renleTraDataList: List<AudioRefPageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean,
) :
    RecommendArea(columnBean, areaBean) {

    /**
     * Always reports 6, independent of how many entries renleTraDataList has.
     */
    override fun getItemCount(): Int = 6
}
