package com.ralbetec.android.develop.bean;

/**
 * Developer settings: debug mode and the server environment ("HostInnerDev" development,
 * "HostOuterTest" staging, anything else production).
 */
public class DeveloperBean {
    private boolean debug;
    private String appDomainUrl = "";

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
}
