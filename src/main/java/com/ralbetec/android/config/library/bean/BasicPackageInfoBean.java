/*
 * Holds five plain settings, each with a getter and a setter and no checks. Unset fields keep Java
 * defaults: false, zero and null.
 */
package com.ralbetec.android.config.library.bean;

/** What the config module was initialised with: package type, environment and config host. */
public class BasicPackageInfoBean {
    private boolean debug;
    private int packageType;
    private String baseUrl;
    private boolean pad;
    private boolean configDataProcessSwitch;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    /**
     * baseUrl stays null until setBaseUrl runs, so any caller that builds a URL from it needs the
     * setter called first.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isPad() {
        return pad;
    }

    public void setPad(boolean pad) {
        this.pad = pad;
    }

    public boolean isConfigDataProcessSwitch() {
        return configDataProcessSwitch;
    }

    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        this.configDataProcessSwitch = configDataProcessSwitch;
    }
}
