/*
 * Loads the subscription product list and sends a contract code to the VIP service. Each outcome
 * is exposed as a LiveData pair that observers read for the success flag and the payload. Both
 * calls go through a lazily fetched VIP service, and the callbacks post with postValue, so results
 * may come back on any thread. The light loading overlay is shown before the contract call and
 * hidden in either of its callbacks.
 */
package com.ralbetec.jalnoren.story.account.vip.subscribe

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.account.callback.ProductListCallback
import app.account.callback.SuccessCallback
import com.ralbetec.android.account.ordercenter.bean.AccountProductContract
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import services.ServiceManagerImpl

class SubscriptionViewModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {


    //service
    private val iVip by lazy { ServiceManagerImpl.Services.getVip() }

    //产品列表
    internal val subsListState = MutableLiveData<Pair<Boolean, List<AccountProductContract>>>()

    //取消订阅是否成功
    internal val cancelSubState = MutableLiveData<Pair<Boolean, String>>()

    /**
     * 取消自动续费
     */
    fun cancelAccountSubscriptionSign(activity: FragmentActivity, contractCode: String) {
        onShowLightLoading("正在请求...")
        // With no VIP service, the call is skipped and cancelSubState receives nothing.
        iVip?.buyVip(activity, contractCode, object : SuccessCallback {
            override fun onSuccess() {
                onHideLightLoading()
                cancelSubState.postValue(Pair( true, ""))
            }

            override fun onFailure(code: String?, message: String?, data: Any?) {
                onHideLightLoading()
                // A null failure message falls back to a fixed cancel-failed text, so observers
                // always get a non-null string.
                cancelSubState.postValue(Pair( false, message ?: "取消失败"))
            }
        })
    }

    /**
     * 获取数据
     */
    fun getAccountSubscriptionData(activity: FragmentActivity) {
        //开始刷新
        onLoading()
        // The arguments 1 and 0 are passed as they stand. A null product list becomes an empty
        // list, and a failure posts false with an empty list, so observers never see a null list.
        iVip?.queryVipList(activity, 1, 0, object : ProductListCallback {
            override fun onSuccess(products: List<AccountProductContract>?) {
                subsListState.postValue(Pair( true, products ?: emptyList()))
            }

            override fun onFailure(code: String?, message: String?, data: Any?) {
                subsListState.postValue(Pair( false, ArrayList()))
            }
        })
    }
}
