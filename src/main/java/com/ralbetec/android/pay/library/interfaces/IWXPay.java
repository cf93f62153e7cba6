package com.ralbetec.android.pay.library.interfaces;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Pays without an Activity. isWXAppInstalled and isSupportWXPay let callers check the app before
 * calling pay.
 */
public interface IWXPay extends IBasePay {
    /**
     * 是否支持微信支付
     *
     * @return true:支持 false:不支持
     */
    boolean isSupportWXPay();

    /**
     * 是否安装了微信
     *
     * @return true:安装了 false:未安装
     */
    boolean isWXAppInstalled();

    /**
     * 微信支付方法
     *
     * @param orderBean     支付商品相关消息
     * @param payResultListener 支付结果监听回调
     */
    void pay(OrderBean orderBean, IOnPayResultListener payResultListener);

    /**
     * 初始化方法
     *
     * @param moduleProvider 模块服務提供
     * @param resultCb       回調
     * @throws Exception 当必要参數初始化失敗時拋出
     */
    @Override
    void init(ModuleProvider moduleProvider, ResultCallback resultCb) throws Exception;
}
