/*
 * Callback contract for purchase queries: a map of loaded purchases, a per-order success response,
 * or an error code and message.
 */
package app.billing.callback;

import com.android.billingclient.api.Purchase;

import java.util.Map;

/**
 * 查询购买状态的回调接口
 * 用于通知查询结果
 */
public interface PurchaseQueryListener {
    void onPurchasesLoaded(Map<String, Purchase> purchaseMap);
    void onSuccess(String orderId, String response);
    void onError(int code, String message);
}
