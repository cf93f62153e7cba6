/*
 * Fetches channel data for an age through ChannelDataRepository and publishes it on
 * channelDataLiveData. Each getChannelData call optionally shows loading, calls releaseObserver,
 * then subscribes a callback. Success posts the response data even when the network is reported
 * unavailable, and failure posts null. Observers therefore see null both for an empty load and for
 * a failed one.
 */
package com.ralbetec.jalnoren.android.main.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.main.v2.ChannelDataRepository
import com.ralbetec.jalnoren.android.story.recommend.v2.ChannelServerBean
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.widget.toastNetworkStatusHint
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import errors.ApiError

/**
 * 主页ViewModel
 */
class HomeViewModel(private val ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    val channelDataLiveData = MutableLiveData<ChannelServerBean?>()
    private val homeApi by lazy { ChannelDataRepository() }

    fun getChannelData(age: Int = AgeTagManager.getAgeValue(), showLoading: Boolean) {
        if (showLoading) {
            onLoading()
        }
        releaseObserver()
        // Both branches use postValue, so the value reaches observers on the main thread whatever
        // thread runs the callback. If several values are posted before delivery, only the last is
        // seen.
        subscribe(homeApi.fetchChannelData(age), object : ResponseCallback<ChannelServerBean?>() {
            override fun onData(baseResponse: ApiResponse<ChannelServerBean?>) {
                if (baseResponse.isNetworkUnavailable) {
                    ctx.toastNetworkStatusHint()
                }
                channelDataLiveData.postValue(baseResponse.data)
            }

            override fun onError(error: ApiError?) {
                channelDataLiveData.postValue(null)
            }
        })
    }
}
