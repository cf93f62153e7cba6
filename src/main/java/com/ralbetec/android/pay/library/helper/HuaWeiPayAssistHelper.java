/*
 * Routes calls for the older market payment flow to the object registered under "PAY_HUAWEI" in
 * AppContextHolder. Connect and disconnect bracket the session, pay starts a purchase, and
 * activity results come back through onActivityResult. Each method looks the module up again,
 * casts it, checks it against IHuaWeiPay and delegates. When the module is missing, calls do
 * nothing and the status query answers false.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.IHuaWeiPay;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 华为支付帮助类
 */
public class HuaWeiPayAssistHelper {

    /**
     * 连接华为市场
     *
     * @param activity activity
     */
    public static void connect(Activity activity) {
        // The activity is passed on as given; without a registered module no connection is
        // attempted.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay) {
            ((IHuaWeiPay) moduleInitializer).connect(activity);
        }
    }

    /**
     * 断开华为市场
     */
    public static void disconnect() {
        // A no-op when nothing is registered, so calling it without an earlier connect does no
        // harm here.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay) {
            ((IHuaWeiPay) moduleInitializer).disconnect();
        }
    }

    /**
     * 中断支付
     */
    public static void interruptPay() {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay) {
            ((IHuaWeiPay) moduleInitializer).interruptPay();
        }
    }

    /**
     * 查询是否在支付中
     *
     * @return true：支付中，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // False when idle or when the module is absent; the two cases look the same to the caller.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay) {
            return ((IHuaWeiPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 处理华为支付
     *
     * @param activity       activity
     * @param huaWeiOrderBean huaWeiOrderBean
     */
    public static void pay(Activity activity, OrderBean huaWeiOrderBean, IOnPayResultListener onPayResultListener) {
        // The listener is never invoked from here if no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay) {
            ((IHuaWeiPay) moduleInitializer).pay(activity, huaWeiOrderBean, onPayResultListener);
        }
    }

    /**
     * 结果回调
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only seen by the module if the hosting activity passes them on here.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay) {
            ((IHuaWeiPay) moduleInitializer).onActivityResult(requestCode, resultCode, data);
        }
    }
}
