package com.ralbetec.android.account.base.bean.pay;

import java.io.Serializable;

import pay.PayData;

/**
 * A created pay order (Gson fields): its trade and merchant numbers, the pay channel's provider
 * code and the channel's raw pay data; orderPayData is that data parsed for the channel.
 */
public class OrderBean implements Serializable {
    private String tradeNo;
    private String merchantNo;
    private String providerCode;
    private Object payData;
    private transient PayData orderPayData;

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

    public String getProviderCode() {
        return providerCode;
    }

    public Object getPayData() {
        return payData;
    }

    public PayData getOrderPayData() {
        return orderPayData;
    }

    public void setOrderPayData(PayData orderPayData) {
        this.orderPayData = orderPayData;
    }
}
