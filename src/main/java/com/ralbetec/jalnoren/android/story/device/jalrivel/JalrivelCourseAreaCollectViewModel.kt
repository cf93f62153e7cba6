/*
 * Loads one page of a course collection at a time and posts it for the collection screen. Each
 * response is filtered through the course area parser. The running count of kept items is then
 * compared with the server's record count from page 0, and the page goes out as an
 * AreaDataWrapper, or as null on error. Callers start at page 0, which resets the counters, then
 * ask for later pages in order.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import app.recommend.areadata.JalrivelCourseAreaParser
import com.ralbetec.jalnoren.android.story.album.v2.api.AreaDataApi
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import errors.ApiError

/**
 * Description: 教育精选集合页面数据
 */
const val COLLECT_ID_KEY = "collect_id"
const val THE_TITLE_KEY = "title"

class JalrivelCourseAreaCollectViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {

    private val apiService by lazy { AreaDataApi() }
    /**
     * Sum of parsed course items across every page loaded since the last page-0 request.
     */
    private var totalCount: Int = 0
    /**
     * Server record count, taken only from the page-0 response and kept for later pages.
     */
    private var remoteTotalCount: Int = 0
    private val areaFieldDataParser by lazy { JalrivelCourseAreaParser() }

    val jalrivelCourseListLiveData = MutableLiveData<AreaDataWrapper?>()

    fun getCourseList(collectID: String, page: Int, pageSize: Int) {
        if (page == 0) {
            totalCount = 0
            remoteTotalCount = 0
        }
        subscribe(apiService.getCollectData(collectID, page, pageSize, AgeTagManager.getAgeValue()),
            object : ResponseCallback<AreaDataServerBean>() {
                override fun onData(apiResponse: ApiResponse<AreaDataServerBean>) {
                    val tempDataList = mutableListOf<JalrivelCoursePageAreaData>()
                    val areaDataServerBean = apiResponse.data
                    val itemServerBeanList = areaDataServerBean.data
                    itemServerBeanList.forEach {
                        // An entry reaches the page list only if the parser accepts its data code
                        // and builds a non-null area from it.
                        if (areaFieldDataParser.matchesDataCode(it.dataCode)) {
                            areaFieldDataParser.createArea(it)?.let { areaData ->
                                tempDataList.add(areaData)
                            }
                        }
                    }

                    totalCount += tempDataList.size
                    if (page == 0) {
                        remoteTotalCount = areaDataServerBean.recordCount
                    }

                    // For example, with a record count of 45 and 20 items per page, running totals
                    // of 20 and 40 keep loading open and 45 closes it. An empty page or a zero
                    // record count also closes it.
                    var hasMoreData =
                        tempDataList.isNotEmpty() && remoteTotalCount > 0 && totalCount < remoteTotalCount

                    jalrivelCourseListLiveData.postValue(
                        AreaDataWrapper(
                            apiResponse.data.collectName,
                            tempDataList,
                            hasMoreData
                        )
                    )
                }

                // The observer treats null as a failure. A failed first page with nothing shown
                // gets the failed screen, and any other failure just ends the load.
                override fun onError(apiError: ApiError) {
                    jalrivelCourseListLiveData.postValue(null)
                }
            })
    }
}
