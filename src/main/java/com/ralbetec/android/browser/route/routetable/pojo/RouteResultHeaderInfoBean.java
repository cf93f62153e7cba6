package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * The request header facts that the browser hands to a page: the client header info, the time
 * and the network type.
 */
public class RouteResultHeaderInfoBean {
    private final String clientHeaderInfo;
    private final String time;
    private final String networkType;

    public RouteResultHeaderInfoBean(String clientHeaderInfo, String time, String networkType) {
        this.clientHeaderInfo = clientHeaderInfo;
        this.time = time;
        this.networkType = networkType;
    }

    public String getClientHeaderInfo() {
        return clientHeaderInfo;
    }

    public String getTime() {
        return time;
    }

    public String getNetworkType() {
        return networkType;
    }
}
