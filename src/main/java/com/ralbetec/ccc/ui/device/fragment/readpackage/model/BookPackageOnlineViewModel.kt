/*
 * Fetches album pages from DeviceApi and delivers cached or network results through one LiveData
 * as BookPackageWrapper values. loadCache posts the stored list marked isUseCache=true, or calls
 * onLoading when nothing is stored. getReadAlbumList posts each fetched page marked
 * isUseCache=false and, on a background task, merges it into the cache under one fixed key. On
 * failure it posts a BookPackageListResp built with null and the requested pageIndex, so observers
 * still learn which page failed.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cache.store.AppCache
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.model.BookPackageListResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.ccc.ui.util.BackgroundTaskRunner
import errors.ApiError

class BookPackageOnlineViewModel constructor(
    context: Context, lifecycleOwner: LifecycleOwner
) : BaseViewModel(context, lifecycleOwner) {
    /**
     * Cache and network results both arrive here. postValue may be called from any thread, and if
     * several values are posted before delivery, only the latest is seen.
     */
    val updateBookPackageListLiveData = MutableLiveData<BookPackageWrapper>()

    private val mApiService: DeviceApi = ApiClient.getInstance().create(DeviceApi::class.java)

    fun getReadAlbumList(pageIndex: Int) {
        val bookWrapper = BookPackageWrapper()
        subscribe(
            mApiService.getAlbumList(pageIndex), object : ResponseCallback<BookPackageListResp>() {
                override fun onData(response: ApiResponse<BookPackageListResp>?) {
                    if (response != null) {
                        // The cache write runs on another thread, so it can finish after the
                        // postValue below has already been delivered.
                        BackgroundTaskRunner.execute {
                            updateCache(response, pageIndex)
                        }
                        // This still posts when response.data is null, leaving resp null.
                        updateBookPackageListLiveData.postValue(bookWrapper.apply {
                            isUseCache = false
                            resp = response.data?.apply {
                                this.pageIndex = pageIndex
                            }
                        })
                    }
                }

                override fun onError(error: ApiError) {
                    updateBookPackageListLiveData.postValue(bookWrapper.apply {
                        isUseCache = false
                        resp = BookPackageListResp(null, pageIndex = pageIndex)
                    })
                }
            }
        )
    }

    fun loadCache() {
        val bookWrapper = BookPackageWrapper()
        val resp = AppCache.getObject("KEY_BOOK_PACKAGE_LIST", BookPackageListResp::class.java)
        if (resp != null) {
            updateBookPackageListLiveData.postValue(bookWrapper.apply {
                isUseCache = true
                // Cached data is always reported as page 0, however many pages were merged into
                // it.
                this.resp = resp.apply { pageIndex = 0 }
            })
        } else {
            onLoading()
        }
    }

    /**
     * Keeps the cache as the running list of fetched pages. Page 0 clears the cached albumList and
     * later pages append to it, e.g. pages 0 then 1 with 10 albums each leave 20 cached. With no
     * cache yet, the response data is stored as it is. If the cached albumList is null, nothing
     * merges but the old cache is written back.
     */
    private fun updateCache(
        response: ApiResponse<BookPackageListResp>,
        pageIndex: Int
    ) {
        val cache = AppCache.getObject("KEY_BOOK_PACKAGE_LIST", BookPackageListResp::class.java)
        if (cache != null) {
            val list = response.data?.albumList
            val cacheList = cache.albumList
            cacheList?.run {
                if (pageIndex == 0) {
                    clear()
                }
            }
            if (list != null && cacheList != null) {
                cacheList.addAll(list)
            }
            AppCache.putObject("KEY_BOOK_PACKAGE_LIST", cache)
        } else {
            response.data?.run {
                AppCache.putObject("KEY_BOOK_PACKAGE_LIST", this)
            }
        }
    }
}
