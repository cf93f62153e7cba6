package com.ralbetec.android.businessconfig.interfaces;

import com.ralbetec.android.businessconfig.bean.sharechannelconfig.ShareInfoBean;
import com.ralbetec.android.businessconfig.bean.sharechannelconfig.ShareRequestBean;

/**
 * Caller-side callbacks for share-info fetching, channel clicks and dismissal.
 */
public interface ShareCallback {
    /**
     * 获取分享信息成功
     *
     * @param shareRequestBean 分享请求信息
     * @param infoBean         返回的分享信息实体类
     */
    void onFetchShareInfoSuccess(ShareRequestBean shareRequestBean, ShareInfoBean infoBean);

    /**
     * 获取分享信息异常
     *
     * @param msg msg
     */
    void onFetchShareInfoFail(String msg);

    /**
     * <p> 当点击分享渠道时回调
     *
     * @param shareRequestBean 当前点击分享渠道的分享请求参数
     */
    void clickShareButton(ShareRequestBean shareRequestBean);

    /**
     * @param eventCode 事件码
     */
    void onDismiss(String eventCode);
}
