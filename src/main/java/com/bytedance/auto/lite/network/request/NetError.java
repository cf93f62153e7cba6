/*
 * Static error reporter for network failures. It classifies the throwable by type, logs a debug
 * line for the matching kind, and then always logs the full error. Only the no-network case also
 * shows a toast.
 */
package com.bytedance.auto.lite.network.request;

import com.bytedance.auto.lite.base.util.LogUtils;
import com.bytedance.auto.lite.base.util.ToastUtils;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetError {

    private static final String TAG = "NetError";

    public static void e(Throwable e){
        // The checks run in order and the first match wins; a subclass of a checked type lands in
        // that branch, and types that match nothing get only the final error log.
        if (e instanceof JsonParseException) {
            //数据解析异常
            LogUtils.d(TAG, "----数据解析异常----");
        } else if (e instanceof ConnectException) {
            //网络连接异常
            LogUtils.d(TAG, "----网络连接异常----");
        } else if (e instanceof UnknownHostException) {
            //网络连接失败
            LogUtils.d(TAG, "----网络连接失败----");
        } else if (e instanceof SocketTimeoutException) {
            //连接超时
            LogUtils.d(TAG,"----连接超时----");
        } else if (e instanceof NetworkNotAvailabeException) {
            //没有连接网络
            LogUtils.d(TAG, "----没有连接网络----");
            ToastUtils.show("没有连接网络");
        }
        // Runs for every throwable, matched or not, after the classification above.
        LogUtils.e(TAG,"NetError: ", e);
    }
}
