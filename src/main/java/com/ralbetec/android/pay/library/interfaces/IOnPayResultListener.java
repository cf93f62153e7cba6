package com.ralbetec.android.pay.library.interfaces;

/**
 * The result is an untyped Object, so each receiver must know what its channel sends.
 */
public interface IOnPayResultListener {
    /**
     * 订单支付结果
     *
     * @param object object
     */
    void result(Object object);
}
