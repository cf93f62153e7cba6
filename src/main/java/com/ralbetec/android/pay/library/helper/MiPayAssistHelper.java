package com.ralbetec.android.pay.library.helper;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.pay.library.interfaces.IMiPay;
import com.ralbetec.android.pay.library.interfaces.IOnPayResultListener;

import core.playback.ModuleInitializer;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 小米支付帮助类
 */
public class MiPayAssistHelper {

    /**
     * 是否正在支付中，只针对唤起小米钱包
     *
     * @return true：正在支付，false：不在支付
     */
    public static boolean isPayingCurrentStatus() {
        // Also false when no "PAY_MI" module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            return ((IMiPay) moduleInitializer).isPayingCurrentStatus();
        }
        return false;
    }

    /**
     * 小米支付，通过支付码
     *
     * @param activity             当前activity
     * @param payType              支付通道
     * @param payBuyUserID         购买的用户ID
     * @param appBuyOrderID        CP生成订单号
     * @param payFee               支付费用
     * @param iOnPayResultListener 支付结果回调
     */
    public static void payByCode(Activity activity, int payType, String payBuyUserID, String appBuyOrderID, int payFee, IOnPayResultListener iOnPayResultListener) {
        // payByCode and payByMoney take identical parameters, so only the method name picks the
        // mode. Swapping the two calls still compiles.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).payByCode(activity, payType, payBuyUserID, appBuyOrderID, payFee, iOnPayResultListener);
        }
    }

    /**
     * 小米支付，通过金额
     *
     * @param activity             当前activity
     * @param payType              支付通道
     * @param payBuyUserID         购买的用户ID
     * @param appBuyOrderID        CP生成订单号
     * @param payFee               支付费用
     * @param iOnPayResultListener 支付结果回调
     */
    public static void payByMoney(Activity activity, int payType, String payBuyUserID, String appBuyOrderID, int payFee, IOnPayResultListener iOnPayResultListener) {
        // The listener is not called when the module is absent.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).payByMoney(activity, payType, payBuyUserID, appBuyOrderID, payFee, iOnPayResultListener);
        }
    }

    /**
     * 小米支付，通过支付码
     *
     * @param activity             当前activity
     * @param payType              支付通道
     * @param payBuyUserID         购买的用户ID
     * @param appBuyOrderID        CP生成订单号
     * @param payFee               支付费用
     * @param uid                  用户ID
     * @param iOnPayResultListener 支付结果回调
     */
    public static void payByCode(Activity activity, int payType, String payBuyUserID, String appBuyOrderID, int payFee, String uid, IOnPayResultListener iOnPayResultListener) {
        // Same as the six-argument payByCode, plus uid forwarded as its own argument.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).payByCode(activity, payType, payBuyUserID, appBuyOrderID, payFee, uid, iOnPayResultListener);
        }
    }

    /**
     * 小米支付，通过金额
     *
     * @param activity             当前activity
     * @param payType              支付通道
     * @param payBuyUserID         购买的用户ID
     * @param appBuyOrderID        CP生成订单号
     * @param payFee               支付费用
     * @param uid                  用户ID
     * @param iOnPayResultListener 支付结果回调
     */
    public static void payByMoney(Activity activity, int payType, String payBuyUserID, String appBuyOrderID, int payFee, String uid, IOnPayResultListener iOnPayResultListener) {
        // Same as the six-argument payByMoney, plus uid forwarded as its own argument.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).payByMoney(activity, payType, payBuyUserID, appBuyOrderID, payFee, uid, iOnPayResultListener);
        }
    }

    /**
     * 小米支付，通过支付码，且自定义userId
     *
     * @param activity             当前activity
     * @param payType              支付通道
     * @param orderBean            支付订单参数
     * @param userId               自定义用户id
     * @param iOnPayResultListener 支付结果回调
     */
    public static void payByCode(Activity activity, int payType, OrderBean orderBean, String userId, IOnPayResultListener iOnPayResultListener) {
        // Order fields come from orderBean instead of separate IDs and fee. userId is the custom
        // user id, passed through as given.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).payByCode(activity, payType, orderBean, userId, iOnPayResultListener);
        }
    }

    /**
     * 小米支付，通过金额，且自定义userId
     *
     * @param activity             当前activity
     * @param payType              支付通道
     * @param orderBean            支付订单参数
     * @param userId               自定义用户id
     * @param iOnPayResultListener 支付结果回调
     */
    public static void payByMoney(Activity activity, int payType, OrderBean orderBean, String userId, IOnPayResultListener iOnPayResultListener) {
        // The orderBean form of payByMoney. The listener is not called when the module is absent.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).payByMoney(activity, payType, orderBean, userId, iOnPayResultListener);
        }
    }

    /**
     * 中断小米支付
     */
    public static void interruptPay() {
        // Does nothing when no module is registered.
        ModuleInitializer moduleInitializer = (ModuleInitializer) AppContextHolder.getModule("PAY_MI");
        if (moduleInitializer != null && moduleInitializer instanceof IMiPay) {
            ((IMiPay) moduleInitializer).interruptPay();
        }
    }
}
