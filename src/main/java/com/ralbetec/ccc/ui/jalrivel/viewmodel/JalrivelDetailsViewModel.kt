/*
 * Fetches one course's details by id through a service created from the shared ApiClient. It posts
 * the detail bean to jalrivelCourseDetailBeanLiveData and reports loading, success or failure to
 * the base view model. likeService is resolved from BusinessProtocolProvider on first access.
 */
package com.ralbetec.ccc.ui.jalrivel.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.jalrivel.JalrivelRepository.JalrivelApiService
import app.netmonitor2.ResponseCallback
import app.protocol.BusinessProtocolProvider
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailRsp
import like.LikeService
import errors.ApiError

class JalrivelDetailsViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    private val mJalrivelApiService: JalrivelApiService =
        ApiClient.getInstance().create(JalrivelApiService::class.java)
    //喜欢/不喜欢的服务代理类
    val likeService: LikeService by lazy {
        BusinessProtocolProvider.getLikeService()!!
    }
    val jalrivelCourseDetailBeanLiveData =
        MutableLiveData<JalrivelCourseDetailBean>()


    fun getJalrivelCourseDetail(id: Int) {
        // An id of 0 is ignored: no loading state is shown and nothing is posted.
        if (id == 0) {
            return
        }
        onLoading()
        subscribe(mJalrivelApiService.getCourseDetail(id),
            object : ResponseCallback<JalrivelCourseDetailRsp>() {
                override fun onData(response: ApiResponse<JalrivelCourseDetailRsp>?) {
                    // A null response, a failed one, or one without data or a detail result all
                    // end in onLoadFailed without posting, so observers keep the previous value.
                    val jalrivelCourseDetailBean = response?.takeIf {
                        it.isSuccess
                    }?.data?.jalrivelCourseDetailResult
                    if (jalrivelCourseDetailBean != null) {
                        jalrivelCourseDetailBeanLiveData.postValue(jalrivelCourseDetailBean)
                        onLoadSuccess()
                    } else {
                        onLoadFailed()
                    }
                }

                override fun onError(error: ApiError) {
                    // A transport error, unlike an unusable response, also posts null.
                    jalrivelCourseDetailBeanLiveData.postValue(null)
                    onLoadFailed()
                }
            })
    }
}
