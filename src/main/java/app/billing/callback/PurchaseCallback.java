package app.billing.callback;

import com.android.billingclient.api.Purchase;

/**
 * 购买相关回调接口
 * 包括查询、成功、失败、取消和断开连接的回调
 */
public interface PurchaseCallback {

    /**
     * 查询购买记录完成
     * @param orderId 订单ID
     * @param productId 商品ID
     */
    void onPurchaseQueried(String orderId, String productId);

    /**
     * 购买失败回调
     * @param orderId 订单ID
     * @param productId 商品ID
     * @param responseCode 响应码
     * @param debugMessage 错误描述
     */
    void onPurchaseFailed(String orderId, String productId, int responseCode, String debugMessage);

    /**
     * 用户取消购买回调
     * @param orderId 订单ID
     * @param productId 商品ID
     */
    void onPurchaseCanceled(String orderId, String productId);

    /**
     * 购买成功回调
     * @param purchase 购买对象
     * @param orderId 订单ID
     * @param productId 商品ID
     */
    void onPurchaseUpdated(Purchase purchase, String orderId, String productId);

    /**
     * 连接断开回调
     */
    void onDisconnected();
}
