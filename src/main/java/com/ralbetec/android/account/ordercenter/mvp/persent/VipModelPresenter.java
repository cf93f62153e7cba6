/*
 * Presenter for VIP purchases: createVipOrder feeds an order request from OrderClient into the
 * base fetchPayOrder, and checkVipOrder starts a fresh status-polling chain for a trade.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

import app.order.callback.OrderStatusCallback;
import app.order.callback.PayCallback;

import io.reactivex.Observable;

import payment.api.OrderClient;

public class VipModelPresenter extends BaseOrderCenterPresenter {
    private OrderClient vipApi;

    public VipModelPresenter(LifecycleOwner provider) {
        super(provider);
        vipApi = new OrderClient();
    }

    public void createVipOrder(int productId, int priceType,
                               PayCallback callback) {
        Observable vipObservable = vipApi.createVipOrder(productId, priceType);
        fetchPayOrder(vipObservable, callback);
    }

    public void checkVipOrder(String productCode, String tradeNo, OrderStatusCallback callback) {
        // Zeroing the shared counter gives the new chain its 1-second first delay and its full 30
        // retries; without it the chain would carry over the previous one's count.
        retryCount = 0;
        showLoading(callback);
        Observable checkObservable = vipApi.searchVipOrder(productCode, tradeNo);
        queryOrderStatus(productCode, tradeNo, checkObservable, callback);
    }
}
