package com.ralbetec.android.pay.library.interfaces;

/**
 * The result of a purchase through a pay module: the module's pay type, the result code (0 paid,
 * -1 failed, -2 canceled) and the purchase, when there is one.
 */
public interface IPurchasesPayResultListener<T> {
    void onResult(String payType, int resultCode, T purchase);
}
