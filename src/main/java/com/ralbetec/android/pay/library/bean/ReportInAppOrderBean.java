/*
 * A plain holder with a getter and a setter for each of its eight fields, and no checks. String
 * fields stay null and int fields stay 0 until set. The whole object serialises to JSON for the
 * pending-order list.
 */
package com.ralbetec.android.pay.library.bean;

/**
 * One in-app purchase to report to the pay server: the server's trade, the store receipt and its
 * signature. Kept as JSON in the pending-order list until the server has taken it.
 */
public class ReportInAppOrderBean {
    /**
     * tradeNo and merchantNo tie the receipt to the server's order. GooglePayParams carries the
     * same pair for the purchase.
     */
    private String tradeNo;
    private String merchantNo;
    private String receiptData;
    private String packageName;
    private String productPID;
    /**
     * productType and channelID read 0 when never set.
     */
    private int productType;
    private int channelID;
    private String sign;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductPID() {
        return productPID;
    }

    public void setProductPID(String productPID) {
        this.productPID = productPID;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
