package com.ss.android.account.dbtring;

import android.content.Context;

/**
 * @ClassName: IBdTruing
 * @Package: com.ss.android.account.dbtring
 */
public interface IBdTruing {
    /**
     * @function: 令BdTruing不可用
     */
    public boolean forceDisable();

    /**
     * @function: 初始化
     * @param context
     * @return 成功或失败
     */
    public boolean init(Context context);

    /**
     * @function: 弹出验证对话框
     * @param appId
     * @param callback 回调
     */
    public void showVerifyDialog(int appId, IAccountBdTuringCallback callback);

    /**
     * Receives the result of showVerifyDialog. onSuccess reports an appId with a msgId and token;
     * onFail reports only an error code.
     */
    public interface IAccountBdTuringCallback {
        public void onSuccess(int appId ,String msgId, String token);
        public void onFail(int errorCode);
    }
}
