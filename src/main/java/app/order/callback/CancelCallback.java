package app.order.callback;

import app.view.base.BaseView2;

/**
 * 取消订单结果回调接口。
 */
public interface CancelCallback extends BaseView2 {

    /**
     * 取消成功回调。
     */
    void onCancel();
}
