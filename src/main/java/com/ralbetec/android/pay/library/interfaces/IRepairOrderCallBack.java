package com.ralbetec.android.pay.library.interfaces;

/** Result of re-delivering an order whose payment was not confirmed before. */
public interface IRepairOrderCallBack {
    void result(Object object);
}
