/*
 * Holds one AudioAlbumPageAreaData with its rankIndex on the shared simpleColumn; getItemCount
 * reports 0.
 */
package app.search

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.search.v2.SimpleColumnHolder

class AlbumRankItem(val info: AudioAlbumPageAreaData, val rankIndex: Int) :
    RecommendArea(SimpleColumnHolder.simpleColumn) {
    override fun getItemCount(): Int = 0
}
