/*
 * Loads one page of recommendation areas from a repository, parses it with a parser supplied by
 * the subclass, and publishes the result through LiveData while tracking pagination. getPageData
 * resets the counters when pageIndex is 0, then subscribes to loadPage. On a response it runs
 * onBeforeParseData and then pageDataParser.parsePage into a fresh list. The area total reported
 * by the first page and the running count of loaded areas decide hasMoreData. A null posted to
 * recommendDataLiveData signals an error or a repeated cached response.
 */
package com.ralbetec.jalnoren.android.story.recommend

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.recommend.area.RecommendArea
import app.netmonitor2.ResponseCallback
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.recommend.v2.RecommendPageRepository
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.PageDataParser
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import errors.ApiError

/**
 * description: 请求页面数据的基类ViewModel
 */
abstract class BasePageViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    /**
     * True only when the last accepted response came from cache for page 0; the next cached
     * response is then dropped instead of parsed.
     */
    var isCacheData = false
        private set
    val recommendDataLiveData: MutableLiveData<List<RecommendArea>?> = MutableLiveData()
    /**
     * Sum of areaData sizes over every page received since the last reset.
     */
    private var pageLoadCount: Int = 0
    /**
     * Area total taken from page 0; it stays 0 when the server sends -1, which leaves hasMoreData
     * untouched.
     */
    private var pageTotalCount: Int = 0
    val columnBean: SimpleColumnBean = SimpleColumnBean()
    val fieldData = MutableLiveData<JsonObject?>()

    var hasMoreData = true
        private set

    private val recommendApi: RecommendPageRepository by lazy {
        RecommendPageRepository()
    }

    protected abstract val pageDataParser: PageDataParser

    fun getPageData(
        showLoading: Boolean,
        pageID: String, pageIndex: Int,
        useCache: Boolean, pageSize: Int = 7,
        forceRefresh: Boolean = false
    ) {
        if (showLoading) {
            onLoading()
        }
        // The user type depends only on whether any device is cached.
        val userType =
            if (DeviceInfoCache.listAll().isEmpty()) "StoryUnBindDeviceUser" else "StoryBindDeviceUser"
        // The first page starts pagination over, so counts from an earlier list don't carry into
        // the new one.
        if (pageIndex == 0) {
            initRequestState()
        }
        subscribe(
            recommendApi.loadPage(
                AgeTagManager.getAgeValue(),
                pageID,
                pageIndex,
                pageSize,
                useCache,
                userType,
                forceRefresh
            ),
            object : ResponseCallback<PageServerBean>() {
                override fun onData(baseResponse: ApiResponse<PageServerBean>) {
                    val fromCache = baseResponse.fromCache
                    // Two cached responses in a row post null and skip parsing, so observers must
                    // treat null as "nothing new" as well as failure.
                    if (isCacheData && fromCache) {
                        recommendDataLiveData.postValue(null)
                        return
                    }
                    isCacheData = fromCache && pageIndex == 0
                    val dataList = arrayListOf<RecommendArea>()
                    val fieldData = baseResponse.data?.fieldData
                        ?: JsonObject()
                    onBeforeParseData(pageIndex, dataList, columnBean, fieldData)
                    // Parse failures are only printed, and whatever dataList holds is still
                    // posted, including items added by onBeforeParseData.
                    try {
                        pageDataParser.parsePage(baseResponse.data, dataList, columnBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val serverBean: PageServerBean? = baseResponse.data?.let {
                        if (pageIndex == 0 && it.areaCount != -1) {
                            it
                        } else {
                            null
                        }
                    }
                    if (serverBean != null) {
                        pageTotalCount = serverBean.areaCount
                    }

                    val currentPageLoadCount = baseResponse.data?.areaData?.size ?: 0
                    pageLoadCount += currentPageLoadCount

                    // Example with pageSize 7 and total 20: after three full pages, 20-21 is not
                    // positive, so there is no more data. If the second page returned only 5, then
                    // 20-12 is still positive, but 5<7 sets hasMoreData false anyway.
                    if (pageTotalCount > 0) {
                        hasMoreData = pageTotalCount - pageLoadCount > 0
                        if (hasMoreData && currentPageLoadCount < pageSize) {
                            hasMoreData = false
                        }
                    }
                    recommendDataLiveData.postValue(dataList)
                    this@BasePageViewModel.fieldData.postValue(fieldData)
                }

                // Errors leave the counters and hasMoreData unchanged.
                override fun onError(error: ApiError?) {
                    recommendDataLiveData.postValue(null)
                }
            }
        )
    }

    /**
     * Hook run before parsing with the same list and column bean the parser fills, so a subclass
     * can insert leading items; the default adds nothing.
     */
    protected open fun onBeforeParseData(
        pageIndex: Int,
        dataList: MutableList<RecommendArea>,
        columnBean: SimpleColumnBean,
        fieldData: JsonObject
    ) {

    }

    fun initRequestState() {
        pageTotalCount = 0
        pageLoadCount = 0
        hasMoreData = true
    }


}
