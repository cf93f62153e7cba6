/*
 * Runs a keyword search for one page through SearchRepository and posts the result to
 * searchResultResponseDataLiveData. It posts null on error, so observers must treat null as a
 * failed search.
 */
package com.ralbetec.jalnoren.android.story.search.v2.result

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.search.v2.SearchRepository
import com.ralbetec.jalnoren.android.story.search.v2.SearchResultResponse
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import errors.ApiError

class SearchResultViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner) {
    //搜索结果
    val searchResultResponseDataLiveData = MutableLiveData<SearchResultResponse>()
    private val searchApi: SearchRepository by lazy { SearchRepository() }

    //    搜索结果
    fun getSearchingResult(keyWord: String, page: Int) {
        releaseObserver()
        subscribe(searchApi.searchResult(keyWord, page), object : ResponseCallback<SearchResultResponse>() {
            override fun onData(baseResponse: ApiResponse<SearchResultResponse>) {
                // postValue allows delivery from a background thread. Observers receive the value
                // on the main thread, and only the latest one if several are posted before it
                // runs.
                searchResultResponseDataLiveData.postValue(baseResponse.data)
            }

            override fun onError(error: ApiError?) {
                searchResultResponseDataLiveData.postValue(null)
            }
        })

    }
}
