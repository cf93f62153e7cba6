/*
 * Carries one pay request from the product-details query through the purchase flow to the result
 * and the order report. A successful query launches the purchase flow on GooglePayManager2, with a
 * PurchaseFlowCallback that points back here. An empty result, or onQueryFail, clears the paying
 * flag and reports -1. handlePurchase reports status 0 to the listener. Then, when reporting
 * applies, it records the order in the manager's pending list and submits all pending orders.
 */
package com.ralbetec.android.google;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;
import com.ralbetec.android.util.GsonUtils;

import app.billing.callback.QueryCallback;
import app.billing.callback.QueryFailHelper;
import common.KeyValueStore;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

class PurchaseQueryCallback implements QueryCallback<Map<String, ProductDetails>> {
    final GooglePayManager manager;
    final Activity activity;
    final GooglePayParams params;
    final IPurchasesPayResultListener listener;
    /**
     * Null for plain pays. When it is set, it supplies the report fields after the purchase.
     */
    final IGooglePay.Interceptor interceptor;
    PurchaseQueryCallback(GooglePayManager manager, Activity activity, GooglePayParams params,
                          IPurchasesPayResultListener listener, IGooglePay.Interceptor interceptor) {
        this.manager = manager;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.interceptor = interceptor;
    }

    @Override
    public void onQuerySuccess(Map<String, ProductDetails> stringSkuDetailsMap) {
        Collection<ProductDetails> res = stringSkuDetailsMap.values();
        // No details for the requested product end the attempt with -1 and free the paying flag.
        if (res == null || res.isEmpty()) {
            Logger2.d("", "");
            manager.setPaying(false);
            if (listener != null) {
                listener.onResult("PAY_GOOGLE", -1, null);
            }
            return;
        }
        Logger2.d("", "");
        // startPay asks for a single product id, so the first value is the product to buy.
        List<ProductDetails> list = new ArrayList<>(res);
        GooglePayManager2.getInstance().launchPurchaseFlow(activity, list.get(0), params, new PurchaseFlowCallback(this));
    }

    /**
     * 查询商品信息失败
     */
    @Override
    public void onQueryFail(Exception e) {
        Logger2.d("", "" + e.getMessage());
        manager.setPaying(false);
        if (listener != null) {
            listener.onResult("PAY_GOOGLE", -1, null);
        }
    }

    @Override
    public void onQueryError(Exception e, int responseCode) {
        // Errors that come with a response code are left to QueryFailHelper.
        QueryFailHelper.notifyQueryFailed(this, e, responseCode);
    }

    /**
     * The listener gets status 0 with an empty message before any reporting starts, so its result
     * does not depend on the report outcome.
     */
    void handlePurchase(Purchase purchase, GooglePurchase googlePurchase,
                        String tradeNo, String merchantNo, int channelId) {
        if (listener != null) {
            if (googlePurchase != null) {
                googlePurchase.setMessage("");
            }
            listener.onResult("PAY_GOOGLE", 0, googlePurchase);
        }

        // Reporting runs only when config.isEnabled() is false. productType comes from the pay
        // params, so "PAY_GOOGLE_CONSUMABLE" gives 0.
        if (!manager.config.isEnabled()) {
            ReportInAppOrderBean reportInAppOrderBean = new ReportInAppOrderBean();
            reportInAppOrderBean.setTradeNo(tradeNo);
            reportInAppOrderBean.setMerchantNo(merchantNo);
            reportInAppOrderBean.setReceiptData(purchase.getOriginalJson());
            reportInAppOrderBean.setPackageName(purchase.getPackageName());
            reportInAppOrderBean.setProductPID(PurchaseUtils.getSku(purchase));
            reportInAppOrderBean.setProductType(manager.toProductType(params.getPayType()));
            reportInAppOrderBean.setChannelID(channelId);
            reportInAppOrderBean.setSign(purchase.getSignature());
            if (manager.pendingOrders != null) {
                // An order already pending with the same product id, trade no, merchant no and
                // type is not added twice, but every pending order is still resubmitted.
                if (!manager.containsOrder(reportInAppOrderBean)) {
                    manager.pendingOrders.add(reportInAppOrderBean);
                    KeyValueStore.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(manager.pendingOrders));
                }

                if (!manager.pendingOrders.isEmpty()) {
                    manager.reportPendingOrders();
                }
            } else {
                manager.reportOrder(reportInAppOrderBean);
            }
        }
    }
}
