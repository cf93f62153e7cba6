package com.ralbetec.android.modulebase.library.helper;

import android.content.Context;

import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;

/**
 * Process-wide setting state fed by the activity lifecycle: each started activity counts up, each
 * stopped one counts down, so a count of 0 means no activity of the app is visible.
 */
public class SettingProvider {
    private static final SettingProviderBean bean = new SettingProviderBean();

    private SettingProvider() {
    }

    /**
     * @param isStart            true from onActivityStarted, false from onActivityStopped
     * @param stopActivityName   the activity that stopped ("" on start)
     * @param startActivityName  the activity that started ("" on stop)
     */
    public static synchronized void setSettingProviderBeanByActivity(Context context, boolean isStart,
                                                                     String stopActivityName, String startActivityName) {
        int count = bean.getActivityExistCount() + (isStart ? 1 : -1);
        bean.setActivityExistCount(Math.max(count, 0));
    }

    public static synchronized SettingProviderBean getSettingProviderBean(Context context) {
        return bean;
    }
}
