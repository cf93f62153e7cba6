package app.order.callback;

import app.view.base.BaseView2;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * 订单状态查询结果回调接口。
 */
public interface OrderStatusCallback extends BaseView2 {

    /**
     * 状态查询成功回调。
     *
     * @param bean 订单状态
     * @param code 状态码
     */
    void onOrderStatus(OrderStatusBean bean, int code);

    /**
     * 状态查询结果回调。
     *
     * @param orderId 订单号
     * @param action  操作描述
     * @param code    状态码
     */
    void onQueryResult(String orderId, String action, int code);
}
