package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Channel bound to an SDK connection that connect opens with an Activity and disconnect releases.
 * Results come back through onActivityResult, so the host activity has to forward its results.
 */
public interface IHuaWeiPay extends IBasePay {

    /**
     * 支付方法回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        支付成功后的数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 支付方法
     *
     * @param activity   activity
     * @param orderBean      支付商品信息
     * @param payResultListener 支付结果监听回调
     */
    void pay(Activity activity, OrderBean orderBean, IOnPayResultListener payResultListener);

    /**
     * 连接华为SDK
     *
     * @param activity activity
     */
    void connect(Activity activity);

    /**
     * 断开连接华为SDK
     */
    void disconnect();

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
