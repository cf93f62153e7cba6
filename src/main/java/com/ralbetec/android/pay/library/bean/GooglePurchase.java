package com.ralbetec.android.pay.library.bean;

/**
 * A Google Play purchase as the pay module hands it on: the product (sku), its purchase token, the
 * store's signed purchase data (original JSON and signature, the package it belongs to) and, when the
 * purchase did not go through, an error code and message.
 */
public class GooglePurchase {
    private String sku;
    private String purchaseToken;
    private String packageName;
    private String originalJson;
    private String signature;
    private int errorCode;
    private String message;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
