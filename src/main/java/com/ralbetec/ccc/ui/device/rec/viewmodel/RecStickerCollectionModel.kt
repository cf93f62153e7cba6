/*
 * Fetches one page of record books through the API and posts a pair of an end-of-list flag and the
 * page response to mRecStickerTypeListLiveData, or null on error. Item counts add up in the view
 * model across calls, while the total comes only from the page 0 response, so page 0 must load
 * before later pages can give a meaningful flag.
 */
package com.ralbetec.ccc.ui.device.rec.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.model.rec.RecStickerCollectionResponse
import com.ralbetec.ccc.ui.service.RecStickerApi
import errors.ApiError
import app.utils.parseIntOrZero

class RecStickerCollectionModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    var mTotalCounts = 0
    var mCurrentCounts = 0
    val mRecStickerTypeListLiveData = MutableLiveData<Pair<Boolean, RecStickerCollectionResponse?>?>()
    private val mRecApiService: RecStickerApi by lazy {
        ApiClient.getRetrofit().create(RecStickerApi::class.java)
    }

    fun getRecTypeList(page: Int, showLoading: Boolean) {
        if (showLoading) {
            onLoading()
        }
        subscribe(mRecApiService.getRecordBookList(page), object : ResponseCallback<RecStickerCollectionResponse>() {
            override fun onData(baseResponse: ApiResponse<RecStickerCollectionResponse>) {
                // This count is taken before items with null fieldData are removed below, so
                // dropped items still move the paging position forward.
                mCurrentCounts += baseResponse.data?.data?.size ?: 0
                if (page == 0) {
                    // recordCount arrives as a string. For example, "25" with 10 items on page 0
                    // gives 10 >= 25, so isEndReached is false.
                    mTotalCounts = (baseResponse.data?.recordCount ?: "0").parseIntOrZero()
                }
                val isEndReached = mCurrentCounts >= mTotalCounts
                baseResponse.data?.data?.iterator()?.apply {
                    while (hasNext()) {
                        if (next().fieldData == null) remove()
                    }
                }
                mRecStickerTypeListLiveData.postValue(Pair(isEndReached, baseResponse.data))
            }

            override fun onError(error: ApiError?) {
                mRecStickerTypeListLiveData.postValue(null)
            }
        })
    }
}
