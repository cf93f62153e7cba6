package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Has separate entry points for one-off pay and paySubscribe. initSDK takes an Activity and
 * reports through ResultCallback, apart from the ModuleProvider-based init.
 */
public interface ILenovoPay extends IBasePay {
    /**
     * 支付方法
     *
     * @param activity        activity
     * @param orderBean 支付商品信息
     * @param payResultListener 支付结果监听回调
     */
    void pay(Activity activity, OrderBean orderBean, IOnPayResultListener payResultListener);

    /**
     * 支付方法（订阅）
     *
     * @param activity      activity
     * @param productId     商品Id
     * @param orderBean 支付商品信息
     * @param payResultListener 支付结果监听回调
     */
    void paySubscribe(Activity activity, String productId, OrderBean orderBean, IOnPayResultListener payResultListener);

    /**
     * 初始化参数
     *
     * @param activity activity
     * @param resultCb 回调
     */
    void initSDK(Activity activity, ResultCallback resultCb);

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
