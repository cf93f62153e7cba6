/*
 * Order-list presenter built on BasePresenter; constructing it creates the MineApiHolder kept in
 * orderRepository, with no other behavior here.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

public class MinePaymentOrderListPresenter extends BasePresenter<MinePaymentOrderListContract$View> implements MinePaymentOrderListContract$Presenter {

    private MineApiHolder orderRepository;

    public MinePaymentOrderListPresenter() {
        this.orderRepository = new MineApiHolder();
    }
}
