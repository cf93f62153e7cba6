/*
 * Routes bank-card payment calls to the object registered under "PAY_BANK_UNION" in
 * AppContextHolder. Every method repeats the same steps: look up the key, cast it to
 * ModuleInitializer, check it against IBankUnionPay, then delegate. The module holds all payment
 * state; this class keeps none. A pay call and the later onActivityResult call each look the
 * module up afresh, so the module must still be registered when the result arrives. Calls with a
 * return value give false when the module is absent, and the rest silently do nothing.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.IBankUnionPay;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 银联帮助类
 */
public class BankUnionPayAssistHelper {

    /**
     * 是否正在支付中，只针对唤起银联
     *
     * @return true：正在支付，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // A false here means either that no payment is running or that no module is registered,
        // and the caller can't tell which.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_BANK_UNION");
        if (moduleInitializer != null && moduleInitializer instanceof IBankUnionPay) {
            return ((IBankUnionPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 银联支付
     *
     * @param orderBean            订单bean
     * @param iOnPayResultListener 结果回调
     */
    public static void pay(Activity activity, OrderBean orderBean, IOnPayResultListener iOnPayResultListener) {
        // Without a registered module the listener is never invoked, so any waiting UI gets no
        // callback.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_BANK_UNION");
        if (moduleInitializer != null && moduleInitializer instanceof IBankUnionPay) {
            ((IBankUnionPay) moduleInitializer).pay(activity, orderBean, iOnPayResultListener);
        }
    }

    /**
     * 中断银联支付
     */
    public static void interruptPay() {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_BANK_UNION");
        if (moduleInitializer != null && moduleInitializer instanceof IBankUnionPay) {
            ((IBankUnionPay) moduleInitializer).interruptPay();
        }
    }

    /**
     * 检查钱包是否安装
     *
     * @param context 上下文
     * @return true：安装，false：未安装
     */
    public static boolean checkWalletInstalled(Context context) {
        // Gives false both when the wallet is missing and when the module is absent, so a false
        // result doesn't prove the wallet is uninstalled.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_BANK_UNION");
        if (moduleInitializer != null && moduleInitializer instanceof IBankUnionPay) {
            return ((IBankUnionPay) moduleInitializer).checkWalletInstalled(context);
        }
        return false;
    }

    /**
     * 结果回调（注意：请在对应界面onActivityResult方法里调用此方法实现结果回调）
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The three values reach the module unchanged. With no module registered, the result is
        // discarded here and nothing is reported.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_BANK_UNION");
        if (moduleInitializer != null && moduleInitializer instanceof IBankUnionPay) {
            ((IBankUnionPay) moduleInitializer).onActivityResult(requestCode, resultCode, intent);
        }
    }
}
