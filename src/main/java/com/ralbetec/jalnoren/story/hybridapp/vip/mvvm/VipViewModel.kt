/*
 * Fetches VIP purchase data for a screen and returns each result through a Kotlin callback lambda
 * instead of exposing observables. The super-package request goes over Retrofit: the public method
 * gets an Observable from the private overload, which builds the full URL. It then subscribes
 * through the inherited subscribe helper and turns onData/onError into the block's arguments. Pay
 * channels and subscription products come from the lazily created VIP service, scoped to
 * mLifecycleOwner. Both vipService and apiService are created on first use.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip.mvvm

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.account.api.VipService
import app.account.callback.PayChannelCallback
import app.account.callback.ProductListCallback
import config.HostConfig
import com.ralbetec.android.account.ordercenter.bean.AccountProductContract
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.account.analytics.VipAnalytics
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import errors.ApiError
import io.reactivex.Observable
import app.netmonitor2.ResponseCallback
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import services.ServiceManagerImpl.Services

class VipViewModel(ctx: Context, lifecycleOwner: LifecycleOwner)
    : BaseViewModel(ctx, lifecycleOwner) {

    //会员服务
    private val vipService: VipService by lazy { Services.getVip() }

    private val apiService by lazy {
        ApiClient.retrofit().create(VipApi::class.java)
    }

    fun getVipSuperAndProductPackage(
        isIncludeRights: Int,
        block: (isSuccess: Boolean, pageURL: String, bean: VipPackageAndPayChannelListBean?) -> Unit
    ) {
        subscribe(getVipSuperAndProductPackage(isIncludeRights), object : ResponseCallback<VipPackageAndPayChannelListBean>() {
            override fun onData(data: ApiResponse<VipPackageAndPayChannelListBean>) {
                // The second argument is always the literal "0" here, while onError puts a message
                // in the same slot, so it never carries a URL from this method.
                block.invoke(data.isSuccess(), "0", data.data)
            }

            override fun onError(error: ApiError?) {
                // A null error still yields a message, the fallback "error".
                block.invoke(false, error?.message ?: "error", null)
            }
        })

    }

    /**
     * 获取支付通道
     */
    fun innerPay(block: (isSuccess: Boolean, payChannelInfo: List<PayChannelInfo>?) -> Unit) {

        vipService.observeVip(mLifecycleOwner, object : PayChannelCallback {
            override fun onSuccess(payChannelInfo: List<PayChannelInfo>?) {
                // Success means only that the list is non-null, so an empty list still counts as
                // success.
                block.invoke(payChannelInfo != null, payChannelInfo)
            }

            override fun onFailure(code: String?, message: String?, data: Any?) {
                // The failure is reported to analytics before the block runs. The service's code,
                // message and data are dropped, and the caller sees only false and null.
                VipAnalytics.reportVipPurchaseFailed("获取支付通道失败")
                block.invoke(false, null)
            }
        })
    }

    /* 获取供上层使用的会员商品 */
    fun queryAccountSubscriptionData(block: (isSuccess: Boolean, list: List<AccountProductContract>?) -> Unit) {
        // Failure details are discarded here as well, and only a false flag reaches the caller.
        vipService.queryVipList(mLifecycleOwner, 1, 0, object : ProductListCallback {
            override fun onFailure(code: String?, message: String?, data: Any?) {
                block.invoke(false, null)
            }

            override fun onSuccess(products: List<AccountProductContract>) {
                block.invoke(true, products)
            }
        })
    }

    // 获取会员超级包
    private fun getVipSuperAndProductPackage(
        isIncludeRights: Int
    ): Observable<ApiResponse<VipPackageAndPayChannelListBean>> {
        // The URL is rebuilt on every call, so a changed base URL takes effect on the next
        // request. The path is appended with no separator, so the base URL must end with "/".
        val fullUrl = HostConfig.getInstance().getBaseUrl() + "VipApi/GetVipSuperAndProductPackage"
        return apiService.fetchVipSuperAndProductPackage(fullUrl, isIncludeRights)
    }

    interface VipApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        fun fetchVipSuperAndProductPackage(
            @Url url: String,
            @Query("isIncludeRights") isIncludeRights: Int
        ): Observable<ApiResponse<VipPackageAndPayChannelListBean>>
    }
}
