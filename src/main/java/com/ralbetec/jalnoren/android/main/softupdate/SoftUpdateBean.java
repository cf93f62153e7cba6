/*
 * Holds the update-check response, a channel code and a channel package download URL.
 * SoftUpdateActivity.showGetSoftUpdateResult reads the URL and closes the page when it is empty.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * <p>
 * 检测更新请求返回值 bean
 * </p>
 */
public class SoftUpdateBean extends BaseModel {

    /**
     * "ChannelCode":"渠道号",
     * "DownLoUrl":"渠道包下载地址"
     */
    private String ChannelCode;
    private String DownLoUrl;

    public String getChannelCode() {
        return ChannelCode;
    }

    public String getDownLoUrl() {
        return DownLoUrl;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    public void setDownLoUrl(String downLoUrl) {
        DownLoUrl = downLoUrl;
    }
}
