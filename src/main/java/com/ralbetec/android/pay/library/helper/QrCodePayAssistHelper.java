/*
 * Routes scan-to-pay calls to the object registered under "PAY_QRCODE" in AppContextHolder when it
 * implements IQrCodePay. None of these methods takes an Activity; the amount is an int and the
 * channel is selected with an int payType. Both subscription helpers call the same module method
 * and differ only in the boolean they pass. When no module is registered, calls do nothing and the
 * status check returns false.
 */
package com.ralbetec.android.pay.library.helper;

import com.ralbetec.android.pay.library.interfaces.IQrCodePay;
import com.ralbetec.android.pay.library.interfaces.IQrCodePayResultListener;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 扫码支付帮助类
 */
public class QrCodePayAssistHelper {

    /**
     * 支付
     *
     * @param subject              商品标题
     * @param totalAmount          商品总价
     * @param returnUrl            return_url
     * @param payType              支付类型
     * @param qrCodePayAPIConfig   支付渠道配置
     * @param iQrCodePayResultListener 支付回调
     */
    public static void pay(String subject, int totalAmount, String returnUrl, int payType, String qrCodePayAPIConfig, IQrCodePayResultListener iQrCodePayResultListener) {
        // Only this entry point passes qrCodePayAPIConfig; the subscription helpers below don't
        // take it.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_QRCODE");
        if (moduleInitializer != null && moduleInitializer instanceof IQrCodePay) {
            ((IQrCodePay) moduleInitializer).pay(subject, totalAmount, returnUrl, payType, qrCodePayAPIConfig, iQrCodePayResultListener);
        }
    }

    /**
     * 订阅支付
     *
     * @param subject              商品标题
     * @param totalAmount          商品总价
     * @param returnUrl            return_url
     * @param payType              支付类型
     * @param iQrCodePayResultListener 支付回调
     */
    public static void payForSubscription(String subject, int totalAmount, String returnUrl, int payType, IQrCodePayResultListener iQrCodePayResultListener) {
        // Calls the module's payForSubscription with the flag set to true.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_QRCODE");
        if (moduleInitializer != null && moduleInitializer instanceof IQrCodePay) {
            ((IQrCodePay) moduleInitializer).payForSubscription(subject, totalAmount, returnUrl, payType, true, iQrCodePayResultListener);
        }
    }

    /**
     * 聚合支付的订阅支付
     *
     * @param subject              商品标题
     * @param totalAmount          商品总价
     * @param returnUrl            return_url
     * @param payType              支付类型
     * @param iQrCodePayResultListener 支付回调
     */
    public static void payForAggregateSubscription(String subject, int totalAmount, String returnUrl, int payType, IQrCodePayResultListener iQrCodePayResultListener) {
        // Makes the same call with the flag set to false. That flag is the only difference between
        // this method and payForSubscription.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_QRCODE");
        if (moduleInitializer != null && moduleInitializer instanceof IQrCodePay) {
            ((IQrCodePay) moduleInitializer).payForSubscription(subject, totalAmount, returnUrl, payType, false, iQrCodePayResultListener);
        }
    }

    /**
     * 查询是否在支付中
     *
     * @return true：支付中，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // False when idle or when the module is missing.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_QRCODE");
        if (moduleInitializer != null && moduleInitializer instanceof IQrCodePay) {
            return ((IQrCodePay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 中断支付
     */
    public static void interruptPay() {
        // A no-op when no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_QRCODE");
        if (moduleInitializer != null && moduleInitializer instanceof IQrCodePay) {
            ((IQrCodePay) moduleInitializer).interruptPay();
        }
    }
}
