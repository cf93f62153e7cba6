package com.ralbetec.android.google;

import com.android.billingclient.api.Purchase;

import java.util.Map;

import app.billing.callback.PurchaseQueryListener;
import logging.Logger2;

/**
 * The billing manager's own purchase listener: it only writes what it hears to the debug log.
 */
public class UnitValue implements PurchaseQueryListener {

    @Override
    public void onPurchasesLoaded(Map<String, Purchase> purchaseMap) {
        Logger2.d("Google支付", "purchases loaded: " + purchaseMap.keySet());
    }

    @Override
    public void onSuccess(String sku, String purchaseToken) {
        Logger2.d("Google支付", "acknowledged, sku:" + sku + ",purchaseToken:" + purchaseToken);
    }

    @Override
    public void onError(int code, String message) {
        Logger2.d("Google支付", "onError,code:" + code + ",message:" + message);
    }
}
