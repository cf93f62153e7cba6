/*
 * Routes payment calls for this messaging app's wallet to the object registered under "PAY_WX" in
 * AppContextHolder. Besides pay and interrupt, it offers two capability checks, one for payment
 * support and one for whether the app is installed. Unlike most other helpers here, pay takes no
 * Activity. Each method fetches the module, checks it against IWXPay and delegates; when it is
 * missing, all the checks return false and the other calls do nothing.
 */
package com.ralbetec.android.pay.library.helper;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;
import com.ralbetec.android.pay.library.interfaces.IWXPay;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

public class WXPayAssistHelper {

    /**
     * 是否正在支付中，只针对唤起微信
     *
     * @return true：正在支付，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // False can mean no payment is running or that no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_WX");
        if (moduleInitializer != null && moduleInitializer instanceof IWXPay) {
            return ((IWXPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 是否支持微信支付
     *
     * @return true：支持
     */
    public static boolean isSupportWXPay() {
        // A missing module also gives false, so callers that hide the payment option on false will
        // hide it in that case too.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_WX");
        if (moduleInitializer != null && moduleInitializer instanceof IWXPay) {
            return ((IWXPay) moduleInitializer).isSupportWXPay();
        }
        return false;
    }

    /**
     * 判断是否安装微信
     *
     * @return true：安装
     */
    public static boolean isWXAppInstalled() {
        // Gives false without checking anything when the module is absent.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_WX");
        if (moduleInitializer != null && moduleInitializer instanceof IWXPay) {
            return ((IWXPay) moduleInitializer).isWXAppInstalled();
        }
        return false;
    }

    /**
     * 微信支付
     *
     * @param orderBean            订单bean
     * @param iOnPayResultListener 支付结果回调
     */
    public static void pay(OrderBean orderBean, IOnPayResultListener iOnPayResultListener) {
        // The listener is never invoked from here if no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_WX");
        if (moduleInitializer != null && moduleInitializer instanceof IWXPay) {
            ((IWXPay) moduleInitializer).pay(orderBean, iOnPayResultListener);
        }
    }

    /**
     * 中断微信支付
     */
    public static void interruptPay() {
        // Does nothing when the module is absent.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_WX");
        if (moduleInitializer != null && moduleInitializer instanceof IWXPay) {
            ((IWXPay) moduleInitializer).interruptPay();
        }
    }
}
