package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * One paid order shown in the order history: trade number, amount, pay time
 * ("yyyy-MM-dd HH:mm:ss") and the source type of what was bought.
 */
public class PaymentBean extends BaseModel {

    private String paymentNo;
    private double price;
    private String paymentTime;
    private int type;

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
