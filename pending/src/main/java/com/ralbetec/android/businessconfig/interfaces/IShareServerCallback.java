package com.ralbetec.android.businessconfig.interfaces;

import com.ralbetec.android.businessconfig.bean.sharechannelconfig.ShareInfoBean;
import com.ralbetec.android.businessconfig.bean.sharechannelconfig.ShareRequestBean;

/**
 * Result of a share-info request: onSuccess gets the original request with the server entity,
 * onError only a message.
 */
public interface IShareServerCallback {
    /**
     * 服务异常
     *
     * @param msg     msg
     */
    void onError(String msg);

    /**
     * 服务器返回对应分享渠道的信息
     *
     * @param request 分享请求参数
     * @param data    对应渠道的分享信息，服务器返回的实体类
     */
    void onSuccess(ShareRequestBean request, ShareInfoBean data);
}
