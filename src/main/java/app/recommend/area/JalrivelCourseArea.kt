/*
 * An area holding a list of JalrivelCoursePageAreaData items with column and area beans;
 * getItemCount returns 6 whatever the list size.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class JalrivelCourseArea(
    val areaData: List<JalrivelCoursePageAreaData>,
    columnBean: SimpleColumnBean,
    areaBean: SimpleAreaBean
): RecommendArea(columnBean, areaBean){

    override fun getItemCount(): Int {
        return 6
    }
}
