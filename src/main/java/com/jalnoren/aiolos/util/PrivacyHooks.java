/*
 * Replaces calls to NetworkInterface.getHardwareAddress and Build.getSerial with Lancet proxies
 * that read each value from the device at most once. Each value is served from a static field on
 * PrivacyAsmProxy, then from KeyValueStore, and only then from the real API. A real read happens
 * only while the app is not in the background. The result is stored in both places so later calls
 * skip the system API.
 */
package com.jalnoren.aiolos.util;

import android.os.Build;
import android.text.TextUtils;

import app.privacy.PrivacyAsmProxy;
import common.KeyValueStore;

import java.net.NetworkInterface;
import java.net.SocketException;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * Lancet proxies that cache the hardware address and the serial number.
 */
class PrivacyHooks {

    private PrivacyHooks() {
    }


    @Proxy("getHardwareAddress")
    @TargetClass("java.net.NetworkInterface")
    static byte[] hardwareAddressHook(NetworkInterface networkInterface) throws SocketException {
        PrivacyAsmProxy.logDebug("getHardwareAddress", "------> 1");
        if (PrivacyAsmProxy.sdkConfigBytes != null && PrivacyAsmProxy.sdkConfigBytes.length > 0) {
            return PrivacyAsmProxy.sdkConfigBytes;
        }

        // A value stored in an earlier run is loaded into memory; an empty stored value falls
        // through to the checks below.
        PrivacyAsmProxy.sdkConfigBytes = KeyValueStore.getInstance().getBytes("sp_key_head_hard_address", "".getBytes());

        if (PrivacyAsmProxy.sdkConfigBytes != null && PrivacyAsmProxy.sdkConfigBytes.length > 0) {
            return PrivacyAsmProxy.sdkConfigBytes;
        }


        // sdkInitialized is set just before the live read, so once an attempt has been made, later
        // calls return the cached field and never read the device again.
        if (PrivacyAsmProxy.sdkInitialized) {
            return PrivacyAsmProxy.sdkConfigBytes;
        }

        // In the background no live read is made and null is returned; nothing is recorded, so a
        // foreground call can still read later.
        if (PrivacyAsmProxy.isAppInBackground()) {
            return null;
        }

        PrivacyAsmProxy.sdkInitialized = true;
        // The flag is set before the read, so a read that throws or returns null is not retried.
        PrivacyAsmProxy.sdkConfigBytes = networkInterface.getHardwareAddress();

        KeyValueStore.getInstance().putBytes("sp_key_head_hard_address", PrivacyAsmProxy.sdkConfigBytes);

        PrivacyAsmProxy.logDebug("getHardwareAddress", "------> 2");

        return PrivacyAsmProxy.sdkConfigBytes;
    }

    @Proxy("getSerial")
    @TargetClass("android.os.Build")
    static String serialHook() {
        PrivacyAsmProxy.logDebug("getSerial", "------> 1");
        if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkVersionName)) {
            return PrivacyAsmProxy.sdkVersionName;
        }

        // As with the hardware address, the serial comes from the sdkVersionName field first, then
        // from KeyValueStore under its own key.
        PrivacyAsmProxy.sdkVersionName = KeyValueStore.getInstance().getString("sp_key_head_serial", "");

        if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkVersionName)) {
            return PrivacyAsmProxy.sdkVersionName;
        }

        // sdkDebugMode marks that a live serial read was already attempted; in that case an empty
        // string is returned instead of reading again.
        if (PrivacyAsmProxy.sdkDebugMode) {
            if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkVersionName)) {
                return PrivacyAsmProxy.sdkVersionName;
            }
            return "";
        }

        // In the background the call returns an empty string and records nothing, leaving the live
        // read for a later foreground call.
        if (PrivacyAsmProxy.isAppInBackground()) {
            return "";
        }

        PrivacyAsmProxy.sdkDebugMode = true;
        // sdkDebugMode is set before the call, so even a failed read is not repeated; the result
        // is then persisted under the serial key.
        PrivacyAsmProxy.sdkVersionName = Build.getSerial();
        KeyValueStore.getInstance().putString("sp_key_head_serial", PrivacyAsmProxy.sdkVersionName);

        PrivacyAsmProxy.logDebug("getSerial", "------> 2");
        return PrivacyAsmProxy.sdkVersionName;
    }
}
