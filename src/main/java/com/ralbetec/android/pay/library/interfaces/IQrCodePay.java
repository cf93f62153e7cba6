package com.ralbetec.android.pay.library.interfaces;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Scan-to-pay channel that needs no Activity; results go to IQrCodePayResultListener. In
 * payForSubscription, the boolean named autoPlayResultListener is documented as the auto-renew
 * flag, not as a listener.
 */
public interface IQrCodePay extends IBasePay {

    /**
     * 扫码支付
     *
     * @param productId      商品Id
     * @param source         调用来源
     * @param productName    商品名称
     * @param productPrice   商品价格
     * @param produceType    商品类型
     * @param payResultListener 支付结果回调
     */
    void pay(String productId, int source, String productName, int productPrice, String produceType, final IQrCodePayResultListener payResultListener);

    /**
     * 扫码订阅支付
     *
     * @param productId              商品Id
     * @param source                 调用来源
     * @param productName            商品名称
     * @param productPrice           商品价格
     * @param autoPlayResultListener 自动续费
     * @param payResultListener         支付结果回调
     */
    void payForSubscription(String productId, int source, String productName, int productPrice, boolean autoPlayResultListener, final IQrCodePayResultListener payResultListener);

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
