package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import core.playback.ResultCallback;
import core.playback.ModuleProvider;

/**
 * Takes product fields directly rather than an OrderBean. Price is a String here, while IMiPay
 * uses int. isSandTest selects sandbox payment. isEnvReady reports readiness asynchronously
 * through IQueryCallback<Boolean>, not as a return value. Results also come back through
 * onActivityResult, which the host activity has to forward.
 */
public interface IHuaWeiPay5 extends IBasePay {

    /**
     * 购买
     *
     * @param activity    activity
     * @param isSandTest  是否沙盒支付
     * @param productId   商品Id
     * @param productName 商品名称
     * @param price       商品价格
     * @param sdkChannel  渠道
     * @param type        商品类型
     * @param extReserved 保留参数
     * @param callBack    回调监听
     */
    void pay(Activity activity, boolean isSandTest, String productId, String productName, String price, String sdkChannel,
             int type, String extReserved, final IOnPayResultListener callBack);

    /**
     * 查询
     *
     * @param activity    activity
     * @param displayType 类型
     * @param objects     对象
     * @param productId   商品Id
     * @param callBack    回调
     */
    void queryPurchases(Activity activity, String displayType, List<String> objects, String productId, IQueryCallback callBack);

    /**
     * 破损处理
     *
     * @param activity activity
     * @param callBack 回调
     */
    void repairOrderProcess(Activity activity, final IRepairOrderCallBack callBack);

    /**
     * 是否在环境中
     *
     * @param activity       activity
     * @param isSandTestPay  是否沙盒支付
     * @param priceTypeQuery 查询物品类型
     */
    void isEnvReady(Activity activity, boolean isSandTestPay, final IQueryCallback<Boolean> priceTypeQuery);

    /**
     * 开启华为商品列表页
     *
     * @param productId 商品Id
     */
    void startIapSubscriptionActivity(String productId);

    /**
     * activity 回调
     * @param requestCode 请求吗
     * @param resultCode 结果吗
     * @param data 返回的数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 模块初始化
     *
     * @param moduleProvider 各个模块服务提供
     * @param resultCb       回调
     * @throws Exception 当必要初始化參數傳遞為空時拋出
     */
    @Override
    void init(ModuleProvider moduleProvider, ResultCallback resultCb) throws Exception;

}
