/*
 * Broadcast receiver that turns package added and removed broadcasts into updates of stored app
 * info, download records and analytics, then passes them on to listeners registered through static
 * add and remove methods. onReceive takes the package name from the intent data and skips the
 * app's own package. For an install it marks and saves the stored app info before notifying; for a
 * removal it deletes the stored app info. The listener list is static and shared by every receiver
 * instance.
 */
package com.ralbetec.jalnoren.core.service.apk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.core.App;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.core.service.apk.ApkUtil;
import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;
import com.ralbetec.jalnoren.core.service.appinfo.AppInfoManager;

import java.util.ArrayList;

public class PackageChangeReceiver
  extends
    BroadcastReceiver {

  /**
   * Created lazily by addListener; it stays null until the first registration, which is why the
   * notify methods check it.
   */
  private static ArrayList<PackageChangeListener> listeners;

  @Override
  public void onReceive(Context context, Intent intent) {
    String dataString = intent.getDataString();
    // Data strings shorter than eight characters cannot hold a package name after the prefix and
    // are dropped.
    if (8 > dataString.length()) {
      return;
    }
    // strip the "package:" prefix of the data URI
    String pkgName = dataString.substring(8).trim();

    if (pkgName.equals(App.getContext().getPackageName())) {
      return;
    }

    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
      AppInfoBean appInfo =  AppInfoManager.getInstance().getAppInfo(pkgName);
      if (null != appInfo) {
        appInfo.setApp_is_recommend("2");
        AppInfoManager.getInstance().saveAppInfo(appInfo);
      }
      notifyPackageInstalled(ApkUtil.getApkPath(context, pkgName), pkgName);
    } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
      notifyPackageRemoved(pkgName);
    }
  }

  public static void addListener(PackageChangeListener listener) {
    if (null == listeners) {
      listeners = new ArrayList<>();
    }
    // Null and already registered listeners are ignored, so registering the same listener twice
    // still yields one callback per event.
    if (null != listener && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public static void removeListener(PackageChangeListener listener) {
    if (null != listener && listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  /**
   * When a download record matches the package, logs an install-complete event with its app name
   * and removes the record before informing the listeners.
   */
  protected void notifyPackageInstalled(String apkPath, String pkgName) {
    DownloadInfo downloadInfoByPackageName = DownloadManager.getInstance().getDownloadInfoByPackageName(pkgName);
    if (null != downloadInfoByPackageName) {
      String appName = downloadInfoByPackageName.getAppName();
      AnalysisManager.getInstance().trackEvent(App.getContext(),
          App.getContext().getString(R.string.modulebase_analyse_app_install_complete),
          "app_install_complete", appName);
      DownloadManager.getInstance().removeDownload(downloadInfoByPackageName);
    }
    if (null != listeners) {
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).notifyPackageInstalled(apkPath, pkgName);
      }
    }
  }

  protected void notifyPackageRemoved(String pkgName) {
    AppInfoManager.getInstance().deleteAppInfo(pkgName);
    if (null != listeners) {
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).notifyPackageRemoved(pkgName);
      }
    }
  }


}
