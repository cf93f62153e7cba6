package com.ralbetec.android.pay.library.bean;

/**
 * What one Google Play purchase needs: the product (sku) and its type, the order it pays (trade and
 * merchant numbers, channel), the ids hidden in the purchase for the account and profile, and, for a
 * switch of subscription, the old product, its purchase token and the proration mode (-1: none given).
 */
public class GooglePayParams {
    private String skuID;
    private int channelID;
    private String tradeNo;
    private String merchantNo;
    private String payType;
    private String oldSkuPurchaseToken;
    private String oldSkuID;
    private int replaceSkuProrationMode = -1;
    private String obsAccountID;
    private String obsProfileID;

    public static GooglePayParams obtain() {
        return new GooglePayParams();
    }

    public String getSkuID() {
        return skuID;
    }

    public GooglePayParams setSkuID(String skuID) {
        this.skuID = skuID;
        return this;
    }

    public int getChannelID() {
        return channelID;
    }

    public GooglePayParams setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public GooglePayParams setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public GooglePayParams setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
        return this;
    }

    public String getPayType() {
        return payType;
    }

    public GooglePayParams setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public String getOldSkuPurchaseToken() {
        return oldSkuPurchaseToken;
    }

    public GooglePayParams setOldSkuPurchaseToken(String oldSkuPurchaseToken) {
        this.oldSkuPurchaseToken = oldSkuPurchaseToken;
        return this;
    }

    /**
     * A switch of subscription: the old product and its purchase token are given.
     */
    public boolean isSwitchSubsPlan() {
        return oldSkuID != null && !oldSkuID.isEmpty()
                && oldSkuPurchaseToken != null && !oldSkuPurchaseToken.isEmpty();
    }

    public String getOldSkuID() {
        return oldSkuID;
    }

    public GooglePayParams setOldSkuID(String oldSkuID) {
        this.oldSkuID = oldSkuID;
        return this;
    }

    public int getReplaceSkuProrationMode() {
        return replaceSkuProrationMode;
    }

    public GooglePayParams setReplaceSkuProrationMode(int replaceSkuProrationMode) {
        this.replaceSkuProrationMode = replaceSkuProrationMode;
        return this;
    }

    public String getObsAccountID() {
        return obsAccountID;
    }

    public GooglePayParams setObsAccountID(String obsAccountID) {
        this.obsAccountID = obsAccountID;
        return this;
    }

    public String getObsProfileID() {
        return obsProfileID;
    }

    public GooglePayParams setObsProfileID(String obsProfileID) {
        this.obsProfileID = obsProfileID;
        return this;
    }
}
