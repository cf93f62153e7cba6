/*
 * Turns each purchase-flow outcome from the billing layer into a result for the pay listener held
 * by a PurchaseQueryCallback. Every outcome first clears the manager's paying flag and then
 * reports a status. The statuses are 5 or 4 for an item already owned, -1 for failure, -2 for
 * cancel, and 0 with no purchase on disconnect. A completed purchase becomes a GooglePurchase and
 * goes to handlePurchase. Its report fields come from the pay parameters, or, when an interceptor
 * is set, from the Bundle that the interceptor returns.
 */
package com.ralbetec.android.google;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.util.GsonUtils;

import app.billing.callback.PurchaseCallback;
import logging.Logger2;

class PurchaseFlowCallback implements PurchaseCallback {
    /**
     * Source of the manager, listener, params and interceptor for the pay request that started
     * this flow.
     */
    final PurchaseQueryCallback queryCallback;

    PurchaseFlowCallback(PurchaseQueryCallback callback) {
        queryCallback = callback;
    }

    @Override
    public void onPurchaseQueried(String productId, String token) {
        Logger2.d("", "");
        queryCallback.manager.setPaying(false);
        if (queryCallback.listener != null) {
            GooglePurchase googlePurchase = new GooglePurchase();
            googlePurchase.setSku(productId);
            googlePurchase.setPurchaseToken(token);
            googlePurchase.setMessage("无法购买，因为项目已经拥有");
            // Status 5 is used unless the pay type is the empty string, which gives 4.
            int status = 5;
            if ("".equals(queryCallback.params.getPayType())) {
                status = 4;
            }

            queryCallback.listener.onResult("PAY_GOOGLE", status, googlePurchase);
        }
    }

    @Override
    public void onPurchaseFailed(String productId, String token, int responseCode, String errorMsg) {
        Logger2.d("", responseCode + "");
        queryCallback.manager.setPaying(false);
        if (queryCallback.listener != null) {
            GooglePurchase googlePurchase = new GooglePurchase();
            googlePurchase.setSku(productId);
            googlePurchase.setPurchaseToken(token);
            // The billing response code and message travel inside the purchase object, while the
            // status stays -1.
            googlePurchase.setErrorCode(responseCode);
            googlePurchase.setMessage(errorMsg);
            queryCallback.listener.onResult("PAY_GOOGLE", -1, googlePurchase);
        }
    }

    @Override
    public void onPurchaseCanceled(String productId, String token) {
        Logger2.d("", "");
        queryCallback.manager.setPaying(false);
        if (queryCallback.listener != null) {
            GooglePurchase googlePurchase = new GooglePurchase();
            googlePurchase.setSku(productId);
            googlePurchase.setPurchaseToken(token);
            googlePurchase.setMessage("");
            queryCallback.listener.onResult("PAY_GOOGLE", -2, googlePurchase);
        }
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase, String productId, String token) {
        Logger2.d("", "");
        queryCallback.manager.setPaying(false);
        // The purchase JSON is parsed into a GooglePurchase, then the raw JSON, the signature and
        // the first product id are set on it directly.
        GooglePurchase googlePurchase = GsonUtils.fromJson(purchase.getOriginalJson(), GooglePurchase.class);
        googlePurchase.setOriginalJson(purchase.getOriginalJson());
        googlePurchase.setSignature(purchase.getSignature());
        googlePurchase.setSku(PurchaseUtils.getSku(purchase));
        if (queryCallback.interceptor == null) {
            /*无拦截器，直接使用外层传入的上报参数*/
            queryCallback.handlePurchase(purchase, googlePurchase,
                    queryCallback.params.getTradeNo(),
                    queryCallback.params.getMerchantNo(),
                    queryCallback.params.getChannelID());
        } else {
            // The interceptor resumes the report by passing back a Bundle whose tradeNo,
            // merchantNo and channelID feed handlePurchase.
            queryCallback.interceptor.intercept(googlePurchase, bundle -> handleIntercepted(purchase, googlePurchase, bundle));
        }
    }

    private void handleIntercepted(Purchase purchase, GooglePurchase googlePurchase, Bundle bundle) {
        // Missing keys yield null strings and a channel id of 0, which are the Bundle defaults.
        String tradeNo = bundle.getString("tradeNo");
        String merchantNo = bundle.getString("merchantNo");
        int channelId = bundle.getInt("channelID");

        queryCallback.handlePurchase(purchase, googlePurchase, tradeNo, merchantNo, channelId);
    }

    @Override
    public void onDisconnected() {
        Logger2.d("", "");
        // A disconnect reports status 0, the same status as a completed purchase, but with a null
        // purchase.
        queryCallback.manager.setPaying(false);
        if (queryCallback.listener != null) {
            queryCallback.listener.onResult("PAY_GOOGLE", 0, null);
        }
    }
}
