package app.account.callback;

import java.util.Map;

/**
 * 参数查询回调
 * 用于回调获取到的参数字典
 */
public interface MapCallback extends BaseCallback {

    /**
     * 参数获取成功
     *
     * @param params 参数字典
     */
    void onMapResult(Map<String, String> params);
}
