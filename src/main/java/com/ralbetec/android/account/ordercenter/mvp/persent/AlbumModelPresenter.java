/*
 * Presenter whose polling judges completion by the response's pay status instead of its trade
 * status: handleTradeStatus passes getPayStatus into the base logic, so a pay status of 1 ends the
 * poll and the tradeStatus argument is ignored.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

import app.order.callback.OrderStatusCallback;

import io.reactivex.Observable;

public class AlbumModelPresenter extends BaseOrderCenterPresenter  {

    protected AlbumModelPresenter() {
        super(null);
    }

    @Override
    protected void handleTradeStatus(OrderStatusBean orderStatusBean, int tradeStatus, String tradeNo, String merchantNo, Observable queryObservable, OrderStatusCallback callback) {
        super.handleTradeStatus(orderStatusBean, orderStatusBean.getPayStatus(), tradeNo, merchantNo, queryObservable, callback);
    }
}
