package app.order.callback;

import app.view.base.BaseView2;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

/**
 * 支付发起回调接口。
 */
public interface PayCallback extends BaseView2 {

    /**
     * 下单成功回调。
     *
     * @param orderBean 订单信息
     */
    void onOrderCreated(OrderBean orderBean);

    /**
     * 支付结果回调。
     *
     * @param orderId  订单号
     * @param payData  支付数据
     */
    void onPayResult(String orderId, String payData);

    /**
     * 失败回调。
     *
     * @param msg 错误信息
     */
    void onFailure(String msg);
}
