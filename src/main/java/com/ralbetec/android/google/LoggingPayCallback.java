/*
 * Logs Google payment failures with their code and message, and consumptions with their SKU and
 * purchase token, and does nothing more.
 */
package com.ralbetec.android.google;

import app.billing.callback.ResultErrorCallback;
import logging.Logger2;

public class LoggingPayCallback implements ResultErrorCallback {

    @Override
    public void onFailed(int code, String message) {
        Logger2.d("Google支付", "onFail,code:" + code + ",message:" + message);
    }

    @Override
    public void onSucceeded(String sku, String purchaseToken) {
        Logger2.d("Google支付", "onConsume,sku:" + sku + ",purchaseToken:" + purchaseToken);

    }
}
