/*
 * Copies the changed fields of a device-info response into a stored DeviceInfo and reports whether
 * anything changed, so callers can skip follow-up work when nothing did.
 */
package com.ralbetec.ccc.ui.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse;

import java.util.Objects;

public class DeviceInfoUpdater {
    /**
     * response の値で deviceInfo を更新する
     *
     * @param response   新しいデバイス情報
     * @param deviceInfo 更新対象のデバイス情報
     * @return 1つ以上の項目が変更された場合 true
     */
    public static boolean updateDeviceInfo(@NonNull DeviceInfoResponse response, @NonNull DeviceInfo deviceInfo) {
        // Counts changed fields. For example, the same power and memory but a new IP gives 1, so
        // the method returns true.
        int i = 0;
        if (deviceInfo.power != response.power) {
            deviceInfo.power = response.power;
            i++;
        }
        if (deviceInfo.memory != response.memory) {
            deviceInfo.memory = response.memory;
            i++;
        }
        // Objects.equals treats two nulls as equal, and a null response value overwrites a
        // non-null stored one.
        if (!Objects.equals(deviceInfo.ip, response.ip)) {
            deviceInfo.ip = response.ip;
            i++;
        }
        if (!Objects.equals(deviceInfo.ssid, response.ssid)) {
            deviceInfo.ssid = response.ssid;
            i++;
        }
        if (!Objects.equals(deviceInfo.rssi, response.rssi)) {
            deviceInfo.rssi = response.rssi;
            i++;
        }
        // An empty or null version is skipped, so it never clears a stored version.
        if (!TextUtils.isEmpty(response.version) && !Objects.equals(response.version, deviceInfo.version)) {
            deviceInfo.version = response.version;
            i++;
        }
        return i > 0;
    }
}
