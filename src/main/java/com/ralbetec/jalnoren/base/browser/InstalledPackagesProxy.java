/*
 * Lancet proxy that stands in for PackageManager.getInstalledPackages calls. While PrivacyAsmProxy
 * reports the app in the background it returns a new empty list. Otherwise it forwards to the real
 * method with the same flags, and the two debug logs show which path ran.
 */
package com.ralbetec.jalnoren.base.browser;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.privacy.PrivacyAsmProxy;

import java.util.ArrayList;
import java.util.List;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class InstalledPackagesProxy {
    @TargetClass("android.content.pm.PackageManager")
    @Proxy("getInstalledPackages")
    static List<PackageInfo> listInstalledPackages(PackageManager pm, int flags) {
        PrivacyAsmProxy.logDebug("getInstalledPackages", "------> 1");
        if (PrivacyAsmProxy.isAppInBackground()) {
            return new ArrayList<>();
        }

        PrivacyAsmProxy.logDebug("getInstalledPackages", "------> 2");
        return pm.getInstalledPackages(flags);
    }
}
