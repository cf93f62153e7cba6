/*
 * Stores DeviceInfo objects in AppCache under per-user keys and reads them back by id, by
 * Bluetooth name or by status. Every key embeds the user id from MqttManager, so reads, lists and
 * removals see only entries of whichever user is current at call time. buildKey makes the exact
 * key for one device, while the listing and removal methods match keys by prefix and user suffix.
 */
package com.ralbetec.ccc.ui.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.ccc.core.model.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.mqtt.manager.MqttManager;
import app.cache.store.AppCache;

/**
 * 缓存工具类：
 * DeviceInfo 保存到 AppCache 中
 * key 格式：prefix + id + "_" + userId
 */

public class DeviceInfoCache {

    /**
     * Removes every entry of the current user, skipping empty keys; entries of other users stay.
     */
    public static void removeOwnDevices() {
        String[] keys = AppCache.getAllKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) &&
                        key.startsWith(prefix) &&
                        key.endsWith("_" + MqttManager.getInstance().getUserId())) {
                    AppCache.remove(key);
                }
            }
        }
    }

    /**
     * Walks listAll, which reads and sorts every entry first, and returns the first whose
     * bluetoothName equals the argument, or null; each stored bluetoothName must be non-null.
     */
    public static DeviceInfo findByBluetoothName(String bluetoothName) {
        List<DeviceInfo> all = listAll();
        for (DeviceInfo device : all) {
            if (device.bluetoothName.equals(bluetoothName)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Returns an empty list when AppCache gives no keys; entries that read back as null are
     * dropped.
     */
    public static List<DeviceInfo> listByStatus(int status) {
        String[] keys = AppCache.getAllKeys();
        if (keys == null) {
            return new ArrayList<>();
        }

        List<DeviceInfo> allUserDevices = new ArrayList<>();

        DeviceInfo yncDevice;
        for (String key : keys) {
            if (key.startsWith(prefix) &&
                    key.endsWith("_" + MqttManager.getInstance().getUserId())) {
                yncDevice = readInfo(key);
                // status -1 matches every device
                if (yncDevice != null && (status == -1 || status == yncDevice.status)) {
                    allUserDevices.add(yncDevice);
                }
            }
        }

        // Sorting uses DeviceInfo's natural order.
        if (!allUserDevices.isEmpty()) {
            Collections.sort(allUserDevices);
        }
        return allUserDevices;
    }

    private static final String prefix = "device_info_";

    /**
     * Status 1 counts as online, as in listOnline; a missing entry gives false.
     */
    public static boolean isOnline(@NonNull String id) {
        final DeviceInfo info = findById(id);

        return info != null && info.status == 1;
    }

    public static void removeById(String id) {
        AppCache.remove(buildKey(id));
    }

    /**
     * Keys on deviceInfo.deviceID, so saving the same device again replaces its entry for the
     * current user.
     */
    public static void saveInfo(DeviceInfo deviceInfo) {
        AppCache.putObject(buildKey(deviceInfo.deviceID), deviceInfo);
    }

    @Nullable
    public static DeviceInfo findById(String id) {
        final String key = buildKey(id);
        return readInfo(key);
    }

    /**
     * Example: id A1 with user id 42 gives device_info_A1_42.
     */
    private static String buildKey(String id) {
        return String.format(Locale.US, "%s%s_%d", prefix, id, Long.valueOf(MqttManager.getInstance().getUserId()));
    }

    /**
     * Get all devices
     */
    public static List<DeviceInfo> listAll() {
        return listByStatus(-1);
    }

    /**
     * Get all online devices
     */
    public static List<DeviceInfo> listOnline() {
        return listByStatus(1);
    }


    private static DeviceInfo readInfo(String s) {
        DeviceInfo yncDevice;
        yncDevice = AppCache.getObject(s, DeviceInfo.class);
        return yncDevice;
    }


}
