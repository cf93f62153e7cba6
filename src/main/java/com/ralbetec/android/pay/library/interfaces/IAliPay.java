package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Channel that pays from an OrderBean through an Activity. It redeclares init,
 * isPayingCurrentStatus and interruptPay from IBasePay only to document them; the contract is the
 * same.
 */
public interface IAliPay extends IBasePay {
    /**
     * 支付宝 支付方法
     *
     * @param activity      attachActivity
     * @param orderBean     支付相关信息
     * @param payResultListener 支付数据结果监听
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

    /**
     * 当前支付状态是否为支付中
     *
     * @return true:支付环境中 false:中断支付
     */
    @Override
    boolean isPayingCurrentStatus();

    /**
     * 中断支付
     */
    @Override
    void interruptPay();
}
