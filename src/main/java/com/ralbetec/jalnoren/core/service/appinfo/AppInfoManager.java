package com.ralbetec.jalnoren.core.service.appinfo;

import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;

import org.litepal.crud.DataSupport;

/** The stored infos of recommended apps (LitePal's AppInfoBean table), one a package, keyed by AppKey. */
public final class AppInfoManager {

    private static final AppInfoManager INSTANCE = new AppInfoManager();

    private AppInfoManager() {
    }

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    /** The stored info of that package, or null. */
    public AppInfoBean getAppInfo(String packageName) {
        return DataSupport.where("AppKey = ?", packageName).findFirst(AppInfoBean.class);
    }

    /** Stores the info; a stored row of the same AppKey is updated (AppInfoBean.isSaved). */
    public void saveAppInfo(AppInfoBean appInfo) {
        appInfo.save();
    }

    public void deleteAppInfo(String packageName) {
        DataSupport.deleteAll(AppInfoBean.class, "AppKey = ?", packageName);
    }
}
