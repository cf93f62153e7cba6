package app.search

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.search.v2.SimpleColumnHolder
import com.ralbetec.jalnoren.android.story.search.v2.utils.SearchHistoryStore

class SearchHistoryItem : RecommendArea(SimpleColumnHolder.simpleColumn) {
    override fun getItemCount(): Int = 6
    /**
     * Builds a new list on each call with blank entries dropped; a null history gives an empty
     * list.
     */
    fun getHistoryWords(): ArrayList<String> = SearchHistoryStore.instanceHolder.getHistory()
        ?.filterNot { it.isBlank() }
        ?.let { ArrayList(it) }
        ?: arrayListOf()

    fun addHistoryWord(keyWord: String){
        SearchHistoryStore.instanceHolder.addWord(keyWord)
    }

    fun clearHistory(){
        SearchHistoryStore.instanceHolder.clearHistory()
    }
}
