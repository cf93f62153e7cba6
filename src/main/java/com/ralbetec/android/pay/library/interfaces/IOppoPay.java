package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Pays from an OrderBean through an Activity. Only init is redeclared, so isPayingCurrentStatus
 * and interruptPay come unchanged from IBasePay.
 */
public interface IOppoPay extends IBasePay {
    /**
     * OPPO Pay 支付方法
     *
     * @param activity      activity
     * @param orderBean     商品支付相关信息
     * @param payResultListener 支付结果监听回调
     */
    void pay(Activity activity, OrderBean orderBean, IOnPayResultListener payResultListener);

    /**
     * 初始化方法
     *
     * @param moduleProvider 模块服務提供
     * @param resultCb       回調
     * @throws Exception 当必要參數傳遞為空時拋出
     */
    @Override
    void init(ModuleProvider moduleProvider, ResultCallback resultCb) throws Exception;
}
