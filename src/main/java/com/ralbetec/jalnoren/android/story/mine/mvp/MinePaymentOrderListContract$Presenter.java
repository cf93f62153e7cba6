/*
 * Presenter contract bound to the order-list view, adding no members.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;

public interface MinePaymentOrderListContract$Presenter extends IPresenter<MinePaymentOrderListContract$View> {

}
