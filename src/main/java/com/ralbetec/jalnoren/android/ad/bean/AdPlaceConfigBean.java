package com.ralbetec.jalnoren.android.ad.bean;

import java.util.List;

/**
 * The place configuration the ad server returns: the caller's IP as the server saw it and the places.
 */
public class AdPlaceConfigBean {
    private String ip;
    private List<AdPlaceBean> adPlaceData;

    public String getIp() {
        return ip;
    }

    public List<AdPlaceBean> getAdPlaceData() {
        return adPlaceData;
    }
}
