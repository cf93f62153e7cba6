/*
 * Recommend area carrying a list of doll role data, with its item count fixed at 6.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceDollRoleAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class DollRoleItem(val dollList: ArrayList<DeviceDollRoleAreaData>, columnBean: SimpleColumnBean
): RecommendArea(columnBean) {

    override fun getItemCount(): Int = 6
}
