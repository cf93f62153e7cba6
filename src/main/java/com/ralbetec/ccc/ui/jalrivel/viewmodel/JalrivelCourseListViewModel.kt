/*
 * Loads the course list page by page from JalrivelRepository and posts each page to
 * jalrivelCourseListLiveData. hasMore comes from a running item count checked against the total
 * record count taken from the first page. A call with pageIndex 0 zeroes both counts and shows the
 * loading state, so later pages count correctly only after such a call.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.jalrivel.JalrivelRepository
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseListRsp
import errors.ApiError

class JalrivelCourseListViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    val jalrivelCourseListLiveData = MutableLiveData<JalrivelCourseListRsp>()
    private val mApi by lazy { JalrivelRepository() }
    private var dataCount = 0
    private var loadCount = 0   //当前列表数量

    fun getJalrivelCourseList(pageIndex: Int = 0) {
        if (pageIndex == 0) {
            dataCount = 0
            loadCount = 0
            onLoading()
        }
        subscribe(mApi.getCourseList(pageIndex), object : ResponseCallback<JalrivelCourseListRsp>() {


            override fun onData(response: ApiResponse<JalrivelCourseListRsp>?) {
                //第一页时，记录数据总量。
                var isCache = false
                // A cached first page is posted uncounted, so loadCount stays 0; pages after the
                // first always count.
                var isNeedCountTotal = true
                if (pageIndex == 0) {
                    isCache = response?.fromCache == true
                    isNeedCountTotal = !isCache
                    // A null or negative total becomes 0.
                    dataCount = (response?.data?.recordCount ?: 0).coerceAtLeast(0)
                }
                response.isResponseAvailable(
                    onError = {
                        if (pageIndex == 0) {
                            // Only the first page reports failure; an unusable later page posts
                            // nothing.
                            onLoadFailed()
                        }
                    }, onSuccess = {
                        onLoadSuccess()
                        this.isCacheData = isCache
                        if (isNeedCountTotal) {
                            // Example: recordCount 25 and pages of 10, 10 and 5 give loadCount 10,
                            // 20 and 25, and hasMore true, true and false.
                            loadCount += this.data.size
                            this.hasMore = loadCount < dataCount
                        }
                        jalrivelCourseListLiveData.postValue(this)
                    })
            }

            override fun onError(error: ApiError) {
                if (pageIndex == 0) {
                    onLoadFailed()
                }
                // A transport error posts null for every page, not just the first.
                jalrivelCourseListLiveData.postValue(null)
            }
        })
    }
}
