/*
 * Routes calls for this vendor's payment SDK to the object registered under "PAY_LENOVO" in
 * AppContextHolder. It offers SDK setup, a one-off payment, a subscription payment that also
 * carries a duration, a status check and an interrupt. Each method fetches the module, casts it to
 * ModuleInitializer, checks it against ILenovoPay and delegates. Missing modules make every call a
 * no-op, or false for the status query.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.ILenovoPay;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;

import core.playback.ModuleInitializer;
import core.playback.ResultCallback;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 联想支付帮助类
 */
public class LenovoPayAssistHelper {

    /**
     * 初始化联想支付SDK
     *
     * @param activity        activity
     * @param resultCallback 回调
     */
    public static void initSDK(Activity activity, ResultCallback resultCallback) {
        // The resultCallback fires only if a module is registered; otherwise initialisation is
        // skipped and nothing is reported.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_LENOVO");
        if (moduleInitializer != null && moduleInitializer instanceof ILenovoPay) {
            ((ILenovoPay) moduleInitializer).initSDK(activity, resultCallback);
        }
    }

    /**
     * 查询是否在支付中
     *
     * @return true：支付中，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // Returns false both while idle and when no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_LENOVO");
        if (moduleInitializer != null && moduleInitializer instanceof ILenovoPay) {
            return ((ILenovoPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 联想支付
     *
     * @param activity             页面
     * @param orderBean            联想支付参数
     * @param iOnPayResultListener 支付结果回调
     */
    public static void pay(Activity activity, OrderBean orderBean, IOnPayResultListener iOnPayResultListener) {
        // The listener is never called from here when the module is missing.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_LENOVO");
        if (moduleInitializer != null && moduleInitializer instanceof ILenovoPay) {
            ((ILenovoPay) moduleInitializer).pay(activity, orderBean, iOnPayResultListener);
        }
    }

    /**
     * 联想订阅支付
     *
     * @param activity             页面
     * @param time                连续月包时长
     * @param orderBean            联想支付参数
     * @param iOnPayResultListener 支付结果回调
     */
    public static void paySubscribe(Activity activity, String time, OrderBean orderBean, IOnPayResultListener iOnPayResultListener) {
        // Unlike pay, this passes the duration string through too, placed before the order bean,
        // with no check of its format.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_LENOVO");
        if (moduleInitializer != null && moduleInitializer instanceof ILenovoPay) {
            ((ILenovoPay) moduleInitializer).paySubscribe(activity,time, orderBean, iOnPayResultListener);
        }
    }

    /**
     * 中断支付
     */
    public static void interruptPay() {
        // Does nothing when the module is absent.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_LENOVO");
        if (moduleInitializer != null && moduleInitializer instanceof ILenovoPay) {
            ((ILenovoPay) moduleInitializer).interruptPay();
        }
    }
}
