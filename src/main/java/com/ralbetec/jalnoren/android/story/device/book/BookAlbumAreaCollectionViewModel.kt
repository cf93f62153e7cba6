/*
 * Loads one area collection a page at a time and turns each raw item into a book package bean.
 * Each page goes out on updateBookPackageListLiveData inside a wrapper whose isUseCache flag tells
 * network results from cached ones. getBookAlbumList must be called with page 0 first: that call
 * resets the running counters and records the server's total, which later pages compare against to
 * decide whether more can be loaded. loadCache can publish a stored list as page 0 before any
 * network reply.
 */
package com.ralbetec.jalnoren.android.story.device.book

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cache.store.AppCache
import app.netmonitor2.ResponseCallback
import com.google.gson.internal.LinkedTreeMap
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.android.story.album.v2.api.AreaDataApi
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageWrapper
import com.ralbetec.ccc.ui.model.BookPackageBean
import com.ralbetec.ccc.ui.model.BookPackageListResp
import errors.ApiError

class BookAlbumAreaCollectionViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {

    val updateBookPackageListLiveData = MutableLiveData<BookPackageWrapper>()
    val notifySubmitPageVisible = MutableLiveData<String>()

    private var totalCount = 0
    private var remoteTotalCount = 0

    private val apiService by lazy {
        AreaDataApi()
    }


    /**
     * Items whose fieldData is not a LinkedTreeMap are dropped. For the rest, picUrl is written
     * into that same map under coverUrl, and the map is then round-tripped through JSON into a
     * BookPackageBean. Item order is kept.
     */
    fun List<AreaDataItem>.convertToBookPackageListResp(
        isNext: Boolean,
        pageIndex: Int
    ): BookPackageListResp {
        val bookPackageItems = mapNotNull { item ->
            @Suppress("UNCHECKED_CAST")
            val fieldData = item.fieldData as? LinkedTreeMap<String, Any?>
            fieldData?.let { fieldDataMap ->
                fieldDataMap["coverUrl"] = item.picUrl
                val json = GsonUtils.toJson(fieldDataMap)
                GsonUtils.fromJson(json, BookPackageBean::class.java)
            }

        }.toCollection(ArrayList())

        return BookPackageListResp(
            pageIndex = pageIndex,
            isNext = isNext
        ).apply {
            // The converted beans are added to the album list of the new response, which carries
            // the page index and the load-more flag.
            albumList?.addAll(bookPackageItems)
        }
    }

    fun getBookAlbumList(
        collectID: String, pageIndex: Int, pageSize: Int = 10
    ) {
        // A first-page request starts a new listing, so both counts are cleared and the loading
        // state is shown only here.
        if (0 == pageIndex) {
            totalCount = 0
            remoteTotalCount = 0
            onLoading()
        }
        val wrapper = BookPackageWrapper()
        subscribe(
            apiService.getCollectData(
                collectID, pageIndex, pageSize, AgeTagManager.getAgeValue()
            ), object : ResponseCallback<AreaDataServerBean>() {
                // A failure still posts a response with no list and the requested page index, so
                // observers can end their loading state for that page.
                override fun onError(error: ApiError) {
                    updateBookPackageListLiveData.postValue(wrapper.apply {
                        isUseCache = false
                        resp = BookPackageListResp(null, pageIndex = pageIndex)
                    })
                }

                override fun onData(response: ApiResponse<AreaDataServerBean>?) {
                    response?.data?.also {
                        if (0 == pageIndex) {
                            // The collection name is posted only with the first page.
                            notifySubmitPageVisible.postValue(it.collectName)
                        }
                        val areaData = it.data
                        totalCount += areaData.size
                        if (0 == pageIndex) {
                            remoteTotalCount = it.recordCount
                        }
                        // More pages are allowed only while this page was non-empty and the
                        // running count is below the server total. With a recordCount of 25 and
                        // pages of 10, the totals are 10, 20 and 25, so the third page turns it
                        // off. A recordCount of 0 never allows more.
                        val enableLoadMore =
                            areaData.isNotEmpty() && remoteTotalCount > 0 && totalCount < remoteTotalCount;
                        val bookPackageListResp = areaData.convertToBookPackageListResp(
                            isNext = enableLoadMore,
                            pageIndex = pageIndex
                        )
                        updateBookPackageListLiveData.postValue(wrapper.apply {
                            isUseCache = false
                            resp = bookPackageListResp
                            resp?.apply {
                                this.pageIndex = pageIndex
                            }
                        })
                    } ?: updateBookPackageListLiveData.postValue(wrapper.apply {
                        isUseCache = false
                        resp = BookPackageListResp(null, pageIndex = pageIndex)
                    })
                }
            })
    }

    /**
     * Posts the stored list as page 0 with isUseCache set. If nothing is stored, it shows the
     * loading state.
     */
    fun loadCache() {
        val wrapper = BookPackageWrapper()
        AppCache.getObject("KEY_BOOK_PACKAGE_LIST", BookPackageListResp::class.java)?.also {
            updateBookPackageListLiveData.postValue(wrapper.apply {
                this.isUseCache = true
                this.resp = it.apply {
                    this.pageIndex = 0
                }
            })
        } ?: onLoading()
    }
}
