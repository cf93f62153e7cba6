/*
 * Routes payment calls for this vendor's wallet to the object registered under "PAY_OPPO" in
 * AppContextHolder. Each method looks the module up, casts it, checks it against IOppoPay and
 * delegates. Without a module, pay and interruptPay do nothing and the status query returns false.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;
import com.ralbetec.android.pay.library.interfaces.IOppoPay;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * Oppo支付帮助类
 */
public class OppoPayAssistHelper {

    /**
     * 是否正在支付中，只针对唤起oppo钱包
     *
     * @return true：正在支付，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // A registered value that isn't a ModuleInitializer makes this cast throw instead of
        // returning false.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_OPPO");
        if (moduleInitializer != null && moduleInitializer instanceof IOppoPay) {
            return ((IOppoPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 充值
     *
     * @param activity             页面
     * @param orderBean            订单bean
     * @param iOnPayResultListener 支付结果回调
     */
    public static void pay(Activity activity, OrderBean orderBean, IOnPayResultListener iOnPayResultListener) {
        // The listener gets no callback from here if no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_OPPO");
        if (moduleInitializer != null && moduleInitializer instanceof IOppoPay) {
            ((IOppoPay) moduleInitializer).pay(activity, orderBean, iOnPayResultListener);
        }
    }

    /**
     * 中断oppo支付
     */
    public static void interruptPay() {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_OPPO");
        if (moduleInitializer != null && moduleInitializer instanceof IOppoPay) {
            ((IOppoPay) moduleInitializer).interruptPay();
        }
    }
}
