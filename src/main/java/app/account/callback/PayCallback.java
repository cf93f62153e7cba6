package app.account.callback;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

/**
 * 支付相关回调
 * 用于回调支付操作的结果
 */
public interface PayCallback extends BaseCallback {

    /**
     * 支付成功，返回订单
     *
     * @param order 订单
     */
    void onPaySuccess(OrderBean order);
}
