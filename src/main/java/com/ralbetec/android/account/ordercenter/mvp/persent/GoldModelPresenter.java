/*
 * Uses the base order-center presenter as is, through a protected constructor with no lifecycle
 * owner.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;

/***
 * 金币
 */
public class GoldModelPresenter extends BaseOrderCenterPresenter {
    protected GoldModelPresenter() {
        super(null);
    }
}
