package com.ralbetec.android.pay.library.interfaces;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;
import core.playback.ModuleInitializer;

/**
 * Lifecycle shared by every pay channel. init throws when required setup fails, and the paying
 * state can be queried or interrupted.
 */
public interface IBasePay extends ModuleInitializer {
    /**
     * 模块初始化方法
     *
     * @param moduleProvider 各个模块服务提供
     * @param callback       回调
     * @throws Exception 当必要执行數初始化失敗時拋出
     */
    @Override
    void init(ModuleProvider moduleProvider, ResultCallback callback) throws Exception;

    /**
     * 当前支付状态是否为支付中
     *
     * @return true:支付环境中 false:不在支付环境
     */
    boolean isPayingCurrentStatus();


    /**
     * 中断支付
     */
    void interruptPay();
}
