package app.account.callback;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * 订单状态查询回调
 * 用于回调订单状态查询的结果
 */
public interface OrderStatusCallback extends BaseCallback {

    /**
     * 订单状态查询成功
     *
     * @param orderStatus    订单状态实体类
     */
    void onOrderStatus(OrderStatusBean orderStatus, int vipCancelPrice);
}
