/*
 * Passes store-billing calls to the object registered under "PAY_GOOGLE" in AppContextHolder when
 * it implements IGooglePay. The connection lifecycle (connect, disconnect, currentConnectStatus),
 * payment, purchase queries and tourist-order supplements are all plain pass-throughs. Any
 * connection or purchase state lives in the module, not in this class. The module is fetched again
 * on every call, and when it is missing each method returns false or does nothing.
 */
package com.ralbetec.android.pay.library.helper;

import android.app.Activity;

import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 谷歌帮助类
 */
public class GooglePayAssistHelper {

    /**
     * 连接谷歌服务
     *
     * @param iOnGoogleConnectListener 连接回调
     */
    public static void connect(IConnectCallback iOnGoogleConnectListener) {
        // The connect callback only fires if a module is registered, so callers shouldn't wait on
        // it without one.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        if (moduleInitializer != null && moduleInitializer instanceof IGooglePay) {
            ((IGooglePay) moduleInitializer).connect(iOnGoogleConnectListener);
        }
    }

    /**
     * 断开谷歌服务
     */
    public static void disconnect() {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        if (moduleInitializer != null && moduleInitializer instanceof IGooglePay) {
            ((IGooglePay) moduleInitializer).disconnect();
        }
    }

    /**
     * 获取当前谷歌连接状态
     */
    public static boolean currentConnectStatus() {
        // False covers both a disconnected service and an absent module.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        if (moduleInitializer != null && moduleInitializer instanceof IGooglePay) {
            return ((IGooglePay) moduleInitializer).currentConnectStatus();
        }
        return false;
    }

    /**
     * 谷歌支付
     *
     * @param activity             页面
     * @param googlePayParams      谷歌支付参数封装
     * @param iOnPayResultListener 支付结果回调
     */
    public static void pay(Activity activity, GooglePayParams googlePayParams, IPurchasesPayResultListener<GooglePurchase> iOnPayResultListener) {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        // This test has no explicit null check, but that changes nothing: instanceof is false for
        // null, so an unregistered module still leads to a silent return.
        if (moduleInitializer instanceof IGooglePay) {
            ((IGooglePay) moduleInitializer).pay(activity, googlePayParams, iOnPayResultListener);
        }
    }

    /**
     * 谷歌支付
     *
     * @param activity             页面
     * @param googlePayParams      谷歌支付参数封装
     * @param interceptor          拦截器
     * @param iOnPayResultListener 支付结果回调
     */
    public static void pay(Activity activity, GooglePayParams googlePayParams, IGooglePay.Interceptor interceptor, IPurchasesPayResultListener<GooglePurchase> iOnPayResultListener) {
        // Matches the three-argument pay except that the interceptor is also handed through
        // unchanged. Only module code decides whether and how it is used.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        if (moduleInitializer instanceof IGooglePay) {
            ((IGooglePay) moduleInitializer).pay(activity, googlePayParams, interceptor, iOnPayResultListener);
        }
    }

    /**
     * 查询谷歌订阅相关
     */
    public static void queryPurchases() {
        // Returns nothing to the caller; whatever the query produces is left entirely to the
        // module.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        if (moduleInitializer instanceof IGooglePay) {
            ((IGooglePay) moduleInitializer).queryPurchases();
        }
    }

    /**
     * 是否支持谷歌订阅
     */
    public static boolean areSubscriptionsSupported() {
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        // False here can mean subscriptions are unsupported or that no module is registered.
        if (moduleInitializer instanceof IGooglePay) {
            return ((IGooglePay) moduleInitializer).areSubscriptionsSupported();
        }
        return false;
    }

    /**
     * 补充游客订单
     *
     * @param googlePurchase   原始订单
     * @param pluginCode       支付插件码
     * @param originCode       来源码
     * @param touristAccountId 游客accountId
     * @param channelId        渠道id
     */
    public static void supplementTouristOrder(GooglePurchase googlePurchase, String pluginCode, String originCode, String touristAccountId, int channelId) {
        // All five arguments reach the module unchanged and in the same order. Nothing is checked
        // here, so a null purchase or an empty account id is left for the module to deal with.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_GOOGLE");
        if (moduleInitializer instanceof IGooglePay) {
            ((IGooglePay) moduleInitializer).supplementTouristOrder(googlePurchase, pluginCode, originCode, touristAccountId, channelId);
        }
    }

}
