package com.ralbetec.android.pay.library.interfaces;

import modules.ModuleConfig;

/**
 * Per-build settings: the channel tag, a debug switch and related module names.
 */
public interface IPayModuleConfig extends ModuleConfig {

    /**
     * 获取支付渠道
     *
     * @return 不同渠道的标志
     */
    String getChannel();

    /**
     * 是否为开发环境
     *
     * @return true:是开发环境
     */
    boolean isDebugMode();

    /**
     * 相关模块名集合
     *
     * @return 模块名集合
     */
    String[] relevanceModuleList();

}
