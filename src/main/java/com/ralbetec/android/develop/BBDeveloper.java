package com.ralbetec.android.develop;

import com.ralbetec.android.develop.bean.DeveloperBean;

/**
 * The developer tools: the developer settings in use and, once developer mode is on, the device
 * information shown on the developer screen.
 */
public class BBDeveloper {
    private static final BBDeveloper INSTANCE = new BBDeveloper();

    private final DeveloperBean developerBean = new DeveloperBean();
    private boolean developer;
    private String deviceInitInfo = "";

    private BBDeveloper() {
    }

    public static BBDeveloper getInstance() {
        return INSTANCE;
    }

    public DeveloperBean getDeveloperBean() {
        return developerBean;
    }

    public boolean isDeveloper() {
        return developer;
    }

    public void setDeveloper(boolean developer) {
        this.developer = developer;
    }

    public String getDeviceInitInfo() {
        return deviceInitInfo;
    }

    public void setDeviceInitInfo(String deviceInitInfo) {
        this.deviceInitInfo = deviceInitInfo == null ? "" : deviceInitInfo;
    }
}
