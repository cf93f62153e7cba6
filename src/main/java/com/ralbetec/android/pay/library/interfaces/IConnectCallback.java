package com.ralbetec.android.pay.library.interfaces;

/**
 * The outcome of connecting to the Google Play billing service.
 */
public interface IConnectCallback {
    void onConnectedSuccess();

    void onConnectedFail(int errorCode, String errorMsg);

    void onDisConnected();
}
