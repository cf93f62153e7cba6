package com.ralbetec.android.modulebase.library.bean;

/**
 * State that SettingProvider shares across the app: how many activities are started (between
 * onStart and onStop) and whether the blue-light filter is on (1) or off (0).
 */
public class SettingProviderBean {
    private int activityExistCount;
    private int blueFilter;

    public int getActivityExistCount() {
        return activityExistCount;
    }

    public void setActivityExistCount(int activityExistCount) {
        this.activityExistCount = activityExistCount;
    }

    public int getBlueFilter() {
        return blueFilter;
    }
}
