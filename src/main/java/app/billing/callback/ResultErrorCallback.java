package app.billing.callback;

/**
 * 结果或错误回调接口，提供成功和失败处理能力
 */
public interface ResultErrorCallback {

    /**
     * 成功回调
     * @param orderId 订单ID
     * @param result 结果数据
     */
    void onSucceeded(String orderId, String result);

    /**
     * 失败回调
     * @param requestCode 请求代码
     * @param errorMessage 错误信息
     */
    void onFailed(int requestCode, String errorMessage);
}
