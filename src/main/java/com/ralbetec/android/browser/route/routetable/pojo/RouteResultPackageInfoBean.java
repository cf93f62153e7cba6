package com.ralbetec.android.browser.route.routetable.pojo;

/** The app's version code and name as the browser hands them to a page. */
public class RouteResultPackageInfoBean {
    private final String versionCode;
    private final String appName;

    public RouteResultPackageInfoBean(String versionCode, String appName) {
        this.versionCode = versionCode;
        this.appName = appName;
    }
}
