/*
 * Fetches search results for a keyword through a lazily created SearchRepository and publishes
 * them on searchingResultResponseDataLiveData for observers.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.search.v2.SearchRepository
import com.ralbetec.jalnoren.android.story.search.v2.SearchingResultResponse
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import errors.ApiError

class SearchActivateViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner){
    val searchingResultResponseDataLiveData = androidx.lifecycle.MutableLiveData<SearchingResultResponse>()

     private val searchApi:SearchRepository by lazy{
        SearchRepository()
    }

    /**
     * releaseObserver runs before each subscribe. On success the response data is posted, and that
     * data may itself be null. On error null is posted, so observers see null for both cases.
     * postValue lets either callback deliver from any thread.
     */
    fun getSearchingResult(keyWord:String){
        releaseObserver()
        subscribe(searchApi.searchingResult(keyWord), object : ResponseCallback<SearchingResultResponse?>() {
            override fun onData(baseResponse: ApiResponse<SearchingResultResponse?>) {
                searchingResultResponseDataLiveData.postValue(baseResponse.data)
            }

            override fun onError(error: ApiError?) {
                searchingResultResponseDataLiveData.postValue(null)
            }

        })
    }
}
