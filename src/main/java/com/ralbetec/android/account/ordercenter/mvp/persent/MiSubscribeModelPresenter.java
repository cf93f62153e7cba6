/*
 * Adds no behavior to the order-center presenter; its protected constructor passes a null
 * lifecycle owner.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

public class MiSubscribeModelPresenter extends BaseOrderCenterPresenter {
    protected MiSubscribeModelPresenter() {
        super(null);
    }
}
