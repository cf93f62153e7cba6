/*
 * An area with a column but no area bean, so areaBean stays null.
 */
package app.recommend.area

import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean

/**
 * 仅有第一栏标题的模块，更像是栏目标题的装饰，而没有模块
 */
class ColumnOnlyArea(
    columnBean: SimpleColumnBean
) : RecommendArea(columnBean) {

    override fun getItemCount(): Int {

        return 6
    }



}
