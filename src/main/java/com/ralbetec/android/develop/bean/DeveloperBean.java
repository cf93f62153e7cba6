package com.ralbetec.android.develop.bean;

/**
 * Developer settings: debug mode and the server environment ("HostInnerDev" development,
 * "HostOuterTest" staging, anything else production), and whether the ad places of the debug ad
 * data are asked for, and whether the app's log is shown.
 */
public class DeveloperBean {
    private boolean debug;
    private String appDomainUrl = "";
    private boolean showDebugAdData;
    private boolean showAppLog;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getAppDomainUrl() {
        return appDomainUrl;
    }

    public void setAppDomainUrl(String appDomainUrl) {
        this.appDomainUrl = appDomainUrl;
    }

    public boolean isShowDebugAdData() {
        return showDebugAdData;
    }

    public boolean isShowAppLog() {
        return showAppLog;
    }
}
