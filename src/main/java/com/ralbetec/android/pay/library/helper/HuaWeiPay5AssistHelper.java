/*
 * Routes calls for the newer in-app payment flow to the object registered under "PAY_HUAWEI5" in
 * AppContextHolder. This key differs from "PAY_HUAWEI", so the module behind it is looked up
 * separately from the one used by HuaWeiPayAssistHelper. The class covers several tasks: checking
 * the environment, paying, querying purchases, repairing orders, opening a subscription page,
 * interrupting a payment, and passing activity results back. Each method casts the lookup, checks
 * it against IHuaWeiPay5 and delegates. When no module is registered, the booleans come back false
 * and every callback-based method returns without ever calling its callback.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.pay.library.interfaces.IHuaWeiPay5;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;
import com.ralbetec.android.pay.library.interfaces.IQueryCallback;
import com.ralbetec.android.pay.library.interfaces.IRepairOrderCallBack;

import java.util.List;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 华为支付5.0帮助类
 */
public class HuaWeiPay5AssistHelper {

    /**
     * 中断支付
     */
    public static void interruptPay() {
        // Does nothing when the module is absent, so it can be called whether or not a payment was
        // started.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).interruptPay();
        }
    }

    /**
     * 校验环境
     *
     * @param activity          activity
     * @param isVIP             是否是VIP
     * @param queryCallback     查询返回
     */
    public static void isEnvReady(Activity activity, boolean isVIP, IQueryCallback<Boolean> queryCallback) {
        // With no module registered, queryCallback is never called, so a caller waiting on the
        // environment check gets no answer.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).isEnvReady(activity, isVIP, queryCallback);
        }
    }

    /**
     * 查询是否在支付中
     *
     * @return true：支付中，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // False means either no payment in progress or no registered module.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            return ((IHuaWeiPay5) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 结果回调
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results only reach the module if the hosting activity passes them on through
        // this method. Without a module they are dropped here.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理华为5.0支付
     *
     * @param activity            activity
     * @param isVip               isVip
     * @param productType         商品类型
     * @param productName         商品名称
     * @param productId           产品Id
     * @param price               价格
     * @param onPayResultListener 支付返回信息
     */
    public static void pay(Activity activity, boolean isVip, String productType, String productName, String productId, String price, int quantity, String developerPayload, IOnPayResultListener onPayResultListener) {
        // All nine arguments are passed on in the same order. Price stays a String and quantity an
        // int, with no parsing or range check done here.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).pay(activity, isVip, productType, productName, productId, price, quantity, developerPayload, onPayResultListener);
        }
    }

    /**
     * 补单流程
     *
     * @param activity activity
     * @param callBack 回调
     */
    public static void repairOrderProcess(Activity activity, IRepairOrderCallBack callBack) {
        // The repair callback is passed on unchanged and is never called here when the module is
        // missing.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).repairOrderProcess(activity, callBack);
        }
    }

    /**
     * 华为开启订阅链接
     *
     * @param url url
     */
    public static void startIapSubscriptionActivity(String url) {
        // The url is handed over as given, with no check here, and nothing happens if no module is
        // registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).startIapSubscriptionActivity(url);
        }
    }

    /**
     * 华为iap订单查询接口
     *
     * @param activity          activity
     * @param isVIP             是否VIP
     * @param productList       productList
     * @param continuationToken 查询下一页订单用的TOKEN
     * @param queryCallback     查询返回
     */
    public static void queryPurchases(Activity activity, String isVIP, List<String> productList, String continuationToken, IQueryCallback queryCallback) {
        // Here isVIP is a String, not a boolean as in isEnvReady, and it is passed through
        // unchanged along with the paging token and product list.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_HUAWEI5");
        if (moduleInitializer != null && moduleInitializer instanceof IHuaWeiPay5) {
            ((IHuaWeiPay5) moduleInitializer).queryPurchases(activity, isVIP, productList, continuationToken, queryCallback);
        }
    }

}
