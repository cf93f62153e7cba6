package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Works over a connection: connect opens it, currentConnectStatus reports it and disconnect closes
 * it. supplementTouristOrder re-reports a purchase made as a guest, with autoDelete passed as an
 * int flag.
 */
public interface IGooglePay extends IBasePay {

    /**
     * 建立连接
     *
     * @param orderSupplyListener 连接结果回调监听
     */
    void connect(IConnectCallback orderSupplyListener);

    /**
     * 查询谷歌账单
     */
    void queryPurchases();

    /**
     * 订阅支持当前是否支持
     *
     * @return true:订阅支持 false:不支持
     */
    boolean areSubscriptionsSupported();

    /**
     * 当前连接状况
     *
     * @return true:已连接  false：未连接
     */
    boolean currentConnectStatus();

    /**
     * 断开连接
     */
    void disconnect();


    /**
     * 支付
     *
     * @param activity        activity
     * @param googlePayParams 参数
     * @param payResultListener 支付结果监听回调
     */
    void pay(Activity activity, GooglePayParams googlePayParams, IPurchasesPayResultListener<GooglePurchase> payResultListener);

    /**
     * 支付 方法重载 删除单品时 支持设置拦截器
     *
     * @param activity        activity
     * @param googlePayParams 参数
     * @param interceptor     拦截器
     * @param payResultListener 支付结果监听回调
     */
    void pay(Activity activity, GooglePayParams googlePayParams, Interceptor interceptor, IPurchasesPayResultListener<GooglePurchase> payResultListener);

    /**
     * 重新上报游客订单
     *
     * @param googlePurchase 消费信息
     * @param orderNo        订单号
     * @param userId         用户Id
     * @param sku            商品Id
     * @param autoDelete     是否删除
     */
    void supplementTouristOrder(GooglePurchase googlePurchase, String orderNo, String userId,
                                String sku, int autoDelete);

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
     * Hook for the pay overload used when deleting a single item. It receives the purchase and
     * hands its result back through Callback.onIntercept.
     */
    interface Interceptor {
        /**
         * 拦截器回调
         *
         * @param googlePurchase 消费信息
         * @param callback       回调
         */
        void intercept(GooglePurchase googlePurchase, IGooglePay.Callback callback);
    }

    /**
     * Link from an Interceptor back to the pay flow, carrying extra data as a Bundle.
     */
    interface Callback {
        /**
         * 拦截器回调处理方法
         *
         * @param bundle 附加Bundle 数据信息
         */
        void onIntercept(Bundle bundle);
    }

}
