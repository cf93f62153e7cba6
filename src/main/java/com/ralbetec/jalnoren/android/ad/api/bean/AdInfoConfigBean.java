package com.ralbetec.jalnoren.android.ad.api.bean;

import java.util.List;

/** An API ad company's answer: the client's IP as the company saw it and the ads. */
public class AdInfoConfigBean {
    private String ip;
    private List<ApiAdResponseBean> adInfo;

    public String getIp() {
        return ip;
    }

    public List<ApiAdResponseBean> getAdInfo() {
        return adInfo;
    }
}
