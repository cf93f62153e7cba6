/*
 * Reports whether the app is in the foreground: when the settings provider returns a bean, the app
 * counts as foreground if its activity count is above zero; otherwise AppUtils.isAppOnForeground
 * decides.
 */
package com.ralbetec.android.modulebase.library.util;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.AppUtils;

public class ForegroundJudgeHelper {



    /**
     * 判断app是否在前台
     */
    public static boolean isForeground() {
        SettingProviderBean bean = SettingProvider.getSettingProviderBean(AppContextHolder.getContext());
        if (null != bean){
           return bean.getActivityExistCount() > 0;
        } else {
           return AppUtils.isAppOnForeground(AppContextHolder.getContext());
        }
    }

}
