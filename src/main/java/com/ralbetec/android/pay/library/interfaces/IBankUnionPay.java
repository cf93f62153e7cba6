package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ralbetec.android.account.base.bean.pay.OrderBean;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * The result comes back through onActivityResult, which the host activity has to forward. Callers
 * can test the wallet with checkWalletInstalled before pay. interruptPay comes from IBasePay and
 * is not redeclared here.
 */
public interface IBankUnionPay extends IBasePay {
    /**
     * 检查银联钱包是否可用
     *
     * @param context context
     * @return 检查结果 true:可用 false:不可用
     */
    boolean checkWalletInstalled(Context context);

    /**
     * 设置支付结果
     *
     * @param requestCode 请求吗
     * @param resultCode  结果吗
     * @param data        附加数据
     **/
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    /**
     * 支付方法
     *
     * @param activity      activity
     * @param orderBean     支付订单信息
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

    /**
     * 当前支付状态是否为支付中
     *
     * @return true:支付环境中 false:不在支付环境
     */
    @Override
    boolean isPayingCurrentStatus();
}
