/*
 * Wraps one audio entry as a recommend area with column and area beans supplied by the caller. The
 * item count is fixed at six whatever the data holds.
 */
package recommend

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 音频条区域 item
 */
class AudioSingleAreaItem(
    val audioRefPageAreaData: AudioRefPageAreaData,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean,
) :
    RecommendArea(columnBean, areaBean) {

    override fun getItemCount(): Int = 6
}
