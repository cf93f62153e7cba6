package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Two families, payByCode and payByMoney, each overloaded three ways: with an OrderBean plus code,
 * with product fields plus code, and with product fields only. Price is an int here. Per the
 * parameter docs, source identifies the caller and code the channel. Every overload takes an
 * Activity and reports through IOnPayResultListener.
 */
public interface IMiPay extends IBasePay {
    /**
     * 小米支付
     *
     * @param activity  attachActivity
     * @param source    调用来源
     * @param orderBean 支付商品信息
     * @param code      渠道
     * @param payResultListener 支付结果监听回调
     */
    void payByCode(Activity activity, int source, OrderBean orderBean, String code, final IOnPayResultListener payResultListener);

    /**
     * 使用渠道支付
     *
     * @param activity    attachedActivity
     * @param source      调用来源
     * @param productId   商品 Id
     * @param productName 商品名称
     * @param price       商品价格
     * @param code        渠道
     * @param payResultListener 支付结果监听回调
     */
    void payByCode(Activity activity, int source, String productId, String productName, int price, String code, final IOnPayResultListener payResultListener);

    /**
     * 使用渠道支付
     *
     * @param activity    attachedActivity
     * @param source      调用来源
     * @param productId   商品 Id
     * @param productName 商品名称
     * @param price       商品价格
     * @param payResultListener 支付结果监听回调
     */
    void payByCode(Activity activity, int source, String productId, String productName, int price, final IOnPayResultListener payResultListener);

    /**
     * @param activity    attachedActivity
     * @param source      调用来源
     * @param orderBean 支付商品信息
     * @param code        渠道
     * @param payResultListener 支付结果监听回调
     */
    void payByMoney(Activity activity, int source, OrderBean orderBean, String code, final IOnPayResultListener payResultListener);

    /**
     * 使用渠道支付
     *
     * @param activity    attachActivity
     * @param source      调用来源
     * @param productId   商品 Id
     * @param productName 商品名称
     * @param price       商品价格
     * @param code        渠道
     * @param payResultListener 支付结果监听回调
     */
    void payByMoney(Activity activity, int source, String productId, String productName, int price, String code, final IOnPayResultListener payResultListener);

    /**
     * 使用渠道支付
     *
     * @param activity    attachActivity
     * @param source      调用来源
     * @param productId   商品 Id
     * @param productName 商品名称
     * @param price       商品价格
     * @param payResultListener 支付结果监听回调
     */
    void payByMoney(Activity activity, int source, String productId, String productName, int price, final IOnPayResultListener payResultListener);

    /**
     * 初始化方法
     *
     * @param moduleProvider 模块服務提供
     * @param resultCb       回調
     * @throws Exception 当必要參數初始化為空時拋出
     */
    @Override
    void init(ModuleProvider moduleProvider, ResultCallback resultCb) throws Exception;
}
