/*
 * Describes one hide rule made of a device series, a model list and a showType, which
 * BceAppHideConfigWrapperBean stores and checks against the running device.
 */
package com.ralbetec.android.businessconfig.bean.veloce;

public class BceAppHideConfigBean {
    /**
     * The wrapper keys this rule by the series in lowercase, or under its fallback key when the
     * series is empty.
     */
    private String deviceSeries;
    /**
     * The wrapper lowercases this list and strips all whitespace before a substring search, so "Mi
     * 9, Mi 10" is searched as "mi9,mi10".
     */
    private String deviceModelList;

    /**
     * 1 表示白名单
     */
    private int showType;


    public String getDeviceModelList() {
        return deviceModelList;
    }

    public String getDeviceSeries() {
        return deviceSeries;
    }

    /**
     * The wrapper treats 1 as a whitelist and any other value as a blacklist.
     */
    public int getShowType() {
        return showType;
    }

    public void setDeviceModelList(String deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    public void setDeviceSeries(String deviceSeries) {
        this.deviceSeries = deviceSeries;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
