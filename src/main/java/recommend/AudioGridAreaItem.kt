/*
 * Wraps one audio data entry as a recommend area whose ID comes from that entry. getItemCount is 6
 * / cols, so 3 columns yield 2 items and 5 yield 1.
 */
package recommend

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 音频网格类型item
 */
class AudioGridAreaItem(
    val renleTraData: AudioRefPageAreaData,
    columnBean: SimpleColumnBean,
    val cols: Int
) :
    RecommendArea(columnBean, SimpleAreaBean(renleTraData.areaID)) {

    override fun getItemCount(): Int = 6 / cols
}
