package com.ralbetec.jalnoren.core.service.apk.common;

/** Told by {@link PackageChangeReceiver} when another app is installed or removed. */
public interface PackageChangeListener {

    void notifyPackageInstalled(String apkPath, String packageName);

    void notifyPackageRemoved(String packageName);
}
