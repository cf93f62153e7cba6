/*
 * Replaces calls to platform device-identifier getters with versions that read and fill a
 * two-level cache: a static field on PrivacyAsmProxy, then a persisted KeyValueStore entry. Each
 * getter follows the same order: in-memory value, stored value, a per-process flag that allows one
 * real system read, a background check, and finally the real read, whose result is stored.
 * DeviceInfo2 calls these methods directly and reads the same store keys. The device-ID and IMEI
 * paths share one field, one flag and one key, so whichever runs first decides the value both
 * return.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;

import common.KeyValueStore;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;
import app.privacy.PrivacyAsmProxy;

/**
 * 拦截设备标识相关的系统调用，并缓存其结果
 */
class DeviceIdHooks {
    DeviceIdHooks() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @TargetClass("android.telephony.TelephonyManager")
    @Proxy("getDeviceId")
    static String hookGetDeviceId(TelephonyManager mgr) {
        PrivacyAsmProxy.logDebug("getDeviceId", "------> 1");
        if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkTag)) {
            return PrivacyAsmProxy.sdkTag;
        } else {
            PrivacyAsmProxy.sdkTag = KeyValueStore.getDefault().getString("sp_key_head_imei", "");
            if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkTag)) {
                return PrivacyAsmProxy.sdkTag;
            } else if (PrivacyAsmProxy.sdkEnabled) {
                // sdkTag is always empty at this point, so this branch returns "". It means the
                // one real read already ran in this process and produced nothing.
                return !TextUtils.isEmpty(PrivacyAsmProxy.sdkTag) ? PrivacyAsmProxy.sdkTag : "";
            } else if (PrivacyAsmProxy.isAppInBackground()) {
                return "";
            } else {
                PrivacyAsmProxy.sdkEnabled = true;
                PrivacyAsmProxy.sdkTag = mgr.getDeviceId();
                // Persisting is what lets the stored-value check answer after a restart;
                // DeviceInfo2.getImei reads and writes this same key.
                KeyValueStore.getDefault().putString("sp_key_head_imei", PrivacyAsmProxy.sdkTag);
                PrivacyAsmProxy.logDebug("getDeviceId", "------> 2");
                return PrivacyAsmProxy.sdkTag;
            }
        }
    }

    /**
     * Same sequence for MAC bytes, with its own field, flag and key. Once the flag is set, the
     * cached array is returned even when it is empty or null.
     */
    @SuppressLint({"HardwareIds"})
    @TargetClass("java.net.NetworkInterface")
    @Proxy("getHardwareAddress")
    static byte[] hookGetHardwareAddress(NetworkInterface netIF) throws SocketException {
        PrivacyAsmProxy.logDebug("getHardwareAddress", "------> 1");
        if (PrivacyAsmProxy.sdkConfigBytes != null && PrivacyAsmProxy.sdkConfigBytes.length > 0) {
            return PrivacyAsmProxy.sdkConfigBytes;
        } else {
            // The default is an empty array, which the length check below treats as no value.
            PrivacyAsmProxy.sdkConfigBytes = KeyValueStore.getDefault().getBytes("sp_key_head_hard_address", "".getBytes());
            if (PrivacyAsmProxy.sdkConfigBytes != null && PrivacyAsmProxy.sdkConfigBytes.length > 0) {
                return PrivacyAsmProxy.sdkConfigBytes;
            } else if (PrivacyAsmProxy.sdkInitialized) {
                // sdkConfigBytes is empty or null here and is returned unchanged.
                return PrivacyAsmProxy.sdkConfigBytes;
            } else if (PrivacyAsmProxy.isAppInBackground()) {
                // The background case gives null, not an empty array; readWlanMac treats both as
                // no address and moves on.
                return null;
            } else {
                PrivacyAsmProxy.sdkInitialized = true;
                PrivacyAsmProxy.sdkConfigBytes = netIF.getHardwareAddress();
                KeyValueStore.getDefault().putBytes("sp_key_head_hard_address", PrivacyAsmProxy.sdkConfigBytes);
                PrivacyAsmProxy.logDebug("getHardwareAddress", "------> 2");
                return PrivacyAsmProxy.sdkConfigBytes;
            }
        }
    }

    /**
     * slotId only matters for the one real read. After that every slot gets the same cached value,
     * so slot 1 returns whatever slot 0 produced, or "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @TargetClass("android.telephony.TelephonyManager")
    @Proxy("getImei")
    static String hookGetImei(TelephonyManager mgr, int slotId) {
        PrivacyAsmProxy.logDebug("getImei", "------> 11");
        if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkTag)) {
            return PrivacyAsmProxy.sdkTag;
        } else {
            PrivacyAsmProxy.sdkTag = KeyValueStore.getDefault().getString("sp_key_head_imei", "");
            if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkTag)) {
                return PrivacyAsmProxy.sdkTag;
            } else if (PrivacyAsmProxy.sdkEnabled) {
                return !TextUtils.isEmpty(PrivacyAsmProxy.sdkTag) ? PrivacyAsmProxy.sdkTag : "";
            } else if (PrivacyAsmProxy.isAppInBackground()) {
                return "";
            } else {
                PrivacyAsmProxy.sdkEnabled = true;
                PrivacyAsmProxy.sdkTag = mgr.getImei(slotId);
                KeyValueStore.getDefault().putString("sp_key_head_imei", PrivacyAsmProxy.sdkTag);
                PrivacyAsmProxy.logDebug("getImei", "------> 22");
                return PrivacyAsmProxy.sdkTag;
            }
        }
    }

    /**
     * Uses sdkChannel, sdkReady and "sp_key_head_mac", the key DeviceInfo2.getMacAddress also
     * writes. Its fallback "02:00:00:00:00:00" is non-empty, so once stored it is what this hook
     * loads and returns.
     */
    @SuppressLint({"HardwareIds"})
    @TargetClass("android.net.wifi.WifiInfo")
    @Proxy("getMacAddress")
    static String hookGetMacAddress(WifiInfo wifiInfo) {
        PrivacyAsmProxy.logDebug("getMacAddress", "------> 1");
        if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkChannel)) {
            return PrivacyAsmProxy.sdkChannel;
        } else {
            PrivacyAsmProxy.sdkChannel = KeyValueStore.getDefault().getString("sp_key_head_mac", "");
            if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkChannel)) {
                return PrivacyAsmProxy.sdkChannel;
            } else if (PrivacyAsmProxy.sdkReady) {
                return !TextUtils.isEmpty(PrivacyAsmProxy.sdkChannel) ? PrivacyAsmProxy.sdkChannel : "";
            } else if (PrivacyAsmProxy.isAppInBackground()) {
                return "";
            } else {
                PrivacyAsmProxy.sdkReady = true;
                PrivacyAsmProxy.sdkChannel = wifiInfo.getMacAddress();
                KeyValueStore.getDefault().putString("sp_key_head_mac", PrivacyAsmProxy.sdkChannel);
                PrivacyAsmProxy.logDebug("getMacAddress", "------> 2");
                return PrivacyAsmProxy.sdkChannel;
            }
        }
    }

    /**
     * Same sequence for the device serial, using sdkVersionName, sdkDebugMode and the key that
     * DeviceInfo2.getSerialNumber shares.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @TargetClass("android.os.Build")
    @Proxy("getSerial")
    static String hookGetSerial() {
        PrivacyAsmProxy.logDebug("getSerial", "------> 1");
        if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkVersionName)) {
            return PrivacyAsmProxy.sdkVersionName;
        } else {
            PrivacyAsmProxy.sdkVersionName = KeyValueStore.getDefault().getString("sp_key_head_serial", "");
            if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkVersionName)) {
                return PrivacyAsmProxy.sdkVersionName;
            } else if (PrivacyAsmProxy.sdkDebugMode) {
                return !TextUtils.isEmpty(PrivacyAsmProxy.sdkVersionName) ? PrivacyAsmProxy.sdkVersionName : "";
            } else if (PrivacyAsmProxy.isAppInBackground()) {
                return "";
            } else {
                PrivacyAsmProxy.sdkDebugMode = true;
                PrivacyAsmProxy.sdkVersionName = Build.getSerial();
                KeyValueStore.getDefault().putString("sp_key_head_serial", PrivacyAsmProxy.sdkVersionName);
                PrivacyAsmProxy.logDebug("getSerial", "------> 2");
                return PrivacyAsmProxy.sdkVersionName;
            }
        }
    }

    /**
     * Only "android_id" goes through the cache. Any other name, such as "bluetooth_name" from
     * DeviceInfo2.getBluetoothName, goes straight to Settings.Secure.getString on every call.
     */
    @SuppressLint({"HardwareIds"})
    @TargetClass("android.provider.Settings$Secure")
    @Proxy("getString")
    static String hookGetString(ContentResolver cr, String name) {
        // "android_id" is the value of Settings.Secure.ANDROID_ID, which readAndroidId passes in.
        if (!TextUtils.isEmpty(name) && "android_id".equals(name)) {
            PrivacyAsmProxy.logDebug("getString(ANDROID_ID)", "------> 1");
            if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkUserId)) {
                return PrivacyAsmProxy.sdkUserId;
            } else {
                PrivacyAsmProxy.sdkUserId = KeyValueStore.getDefault().getString("sp_key_head_android_id", "");
                if (!TextUtils.isEmpty(PrivacyAsmProxy.sdkUserId)) {
                    return PrivacyAsmProxy.sdkUserId;
                } else if (PrivacyAsmProxy.sdkReported) {
                    return !TextUtils.isEmpty(PrivacyAsmProxy.sdkUserId) ? PrivacyAsmProxy.sdkUserId : "";
                } else if (PrivacyAsmProxy.isAppInBackground()) {
                    return "";
                } else {
                    PrivacyAsmProxy.sdkReported = true;
                    PrivacyAsmProxy.sdkUserId = Secure.getString(cr, name);
                    KeyValueStore.getDefault().putString("sp_key_head_android_id", PrivacyAsmProxy.sdkUserId);
                    PrivacyAsmProxy.logDebug("getString(ANDROID_ID)", "------> 2");
                    return PrivacyAsmProxy.sdkUserId;
                }
            }
        } else {
            return Secure.getString(cr, name);
        }
    }
}
