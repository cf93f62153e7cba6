/*
 * Forwards payment calls to the object registered under the "PAY_ALI" key in AppContextHolder,
 * which is looked up again on every call, so nothing is cached here. Each method casts the lookup
 * to ModuleInitializer, checks that it also implements IAliPay, and delegates to it. When nothing
 * suitable is registered, pay and interruptPay do nothing and the status query answers false.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.IAliPay;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 支付宝帮助类
 */
public class AliPayAssistHelper {

    /**
     * 是否正在支付中，只针对唤起支付宝
     *
     * @return true：正在支付，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // A registered value that is not a ModuleInitializer makes this cast throw
        // ClassCastException instead of falling through to false.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_ALI");
        if (moduleInitializer != null && moduleInitializer instanceof IAliPay) {
            return ((IAliPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 支付宝支付
     */
    public static void pay(Activity activity, OrderBean orderBean, IOnPayResultListener iOnPayResultListener) {
        // With no module registered, the listener is never called from here, so the caller hears
        // nothing back.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_ALI");
        if (moduleInitializer != null && moduleInitializer instanceof IAliPay) {
            ((IAliPay) moduleInitializer).pay(activity, orderBean, iOnPayResultListener);
        }
    }

    /**
     * 中断支付宝支付
     */
    public static void interruptPay() {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_ALI");
        if (moduleInitializer != null && moduleInitializer instanceof IAliPay) {
            ((IAliPay) moduleInitializer).interruptPay();
        }
    }
}
