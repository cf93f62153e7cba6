/*
 * Holds searchHotWordsList on the shared simpleColumn; getItemCount reports 0 whatever the list
 * size.
 */
package app.search

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.search.v2.SimpleColumnHolder

class HotWordsItem(val searchHotWordsList: MutableList<String>) :
    RecommendArea(SimpleColumnHolder.simpleColumn) {
    override fun getItemCount(): Int = 0
}
