/*
 * Carries header data that may be null plus a module name for a column; no area bean is passed, so
 * areaBean stays null.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.AreaHeaderData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

class ModuleHeaderArea(
    val headerInfo: AreaHeaderData?,
    columnBean: SimpleColumnBean,
    val moduleName:String,
): RecommendArea(columnBean){
    override fun getItemCount(): Int {
        return 6
    }


}
