package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;

/**
 * 订单
 *
 */
public interface MinePaymentOrderListContract$View extends BaseView {


}
