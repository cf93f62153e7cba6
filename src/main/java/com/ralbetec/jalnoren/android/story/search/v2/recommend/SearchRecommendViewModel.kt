/*
 * Builds the two lists behind the search recommendation page. loadSearchRecommendPageData first
 * posts a local default list: the history item, then hot words if the config has any. It then
 * requests the remote recommend page and parses it into area models for the second LiveData. The
 * default list is posted before the request starts, and the fragment merges the remote areas onto
 * it.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.search.v2.SearchRepository
import com.ralbetec.jalnoren.android.story.search.v2.recommend.pageengin.SearchAreaHandlerList
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import app.recommend.area.RecommendArea
import app.search.HotWordsItem
import app.search.SearchHistoryItem

class SearchRecommendViewModel(ctx: Context, lifecycle: LifecycleOwner) : BaseViewModel(ctx, lifecycle) {

    /**
     * It fills remoteModelList from the server page, given mSearchColumnBean.
     */
    private val pageDataParser by lazy { SearchAreaHandlerList() }
    private val searchApi: SearchRepository by lazy { SearchRepository() }
    private val mSearchColumnBean by lazy {
        SimpleColumnBean(name = "搜索推荐")
    }

    private val searchHistories by lazy { SearchHistoryItem() }
    private val defaultModelList = ArrayList<RecommendArea>()
    private val remoteModelList = ArrayList<RecommendArea>()
    val searchDefaultDataLiveData = MutableLiveData<List<RecommendArea>>()
    val searchRemoteDataLiveData = MutableLiveData<List<RecommendArea>>()

    companion object {
        fun getHotWords() : List<String>? {
            // Null entries are dropped; the result is null when the config returns no list.
            return GlobalConfigDataHelper.getInstance().getHotWordsByAge()?.filterNotNull()
        }
    }

    fun loadSearchRecommendPageData() {
        defaultModelList.add(searchHistories)
        getHotWords().takeIf { !it.isNullOrEmpty() }?.apply {
            // Index 1 puts the hot words right after the history item added just above; a null or
            // empty word list adds no item.
            defaultModelList.add(1, HotWordsItem(this.toMutableList()))
        }

        searchDefaultDataLiveData.postValue(defaultModelList)

        subscribe(searchApi.fetchRecommendPage(), object : ResponseCallback<PageServerBean>() {
            override fun onData(response: ApiResponse<PageServerBean>?) {
                response?.data
                    ?.takeIf { remoteModelList.isEmpty() } // the remote page is parsed only once
                    ?.let {
                        pageDataParser.parsePage(
                            it, remoteModelList,
                            mSearchColumnBean
                        )
                        searchRemoteDataLiveData.postValue(remoteModelList)
                    }
            }

            override fun onError(error: ApiError) {
                // With null posted, the fragment adds no remote rows and keeps the defaults.
                searchRemoteDataLiveData.postValue(null)
            }
        })
    }
}
