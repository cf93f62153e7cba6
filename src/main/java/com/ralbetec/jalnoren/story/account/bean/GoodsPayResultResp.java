/*
 * Gson-mapped payment result with two parallel sets of fields: merchantNo, result and tradeNo use
 * Gson's field naming, while the three native fields bind to the capitalized keys MerchantNo,
 * TradeStatus and TradeNo. Getters and setters read and write the fields directly, with no
 * fallback from one set to the other.
 */
package com.ralbetec.jalnoren.story.account.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

public class GoodsPayResultResp extends BaseModel {
    private String merchantNo;
    @SerializedName("MerchantNo")
    private String nativeMerchantNo;
    /**
     * Filled from TradeStatus, not from a key named result; a payload that carries only one of the
     * two leaves the other null.
     */
    @SerializedName("TradeStatus")
    private String nativeResult;
    @SerializedName("TradeNo")
    private String nativeTradeNo;
    private String result;
    private String tradeNo;

    //getter setter===============================

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getNativeMerchantNo() {
        return nativeMerchantNo;
    }

    public String getNativeResult() {
        return nativeResult;
    }

    public String getNativeTradeNo() {
        return nativeTradeNo;
    }

    public String getResult() {
        return result;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setNativeMerchantNo(String nativeMerchantNo) {
        this.nativeMerchantNo = nativeMerchantNo;
    }

    public void setNativeResult(String nativeResult) {
        this.nativeResult = nativeResult;
    }

    public void setNativeTradeNo(String nativeTradeNo) {
        this.nativeTradeNo = nativeTradeNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }


}
