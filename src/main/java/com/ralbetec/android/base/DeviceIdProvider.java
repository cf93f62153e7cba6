package com.ralbetec.android.base;

import deviceid.DeviceIds;

/**
 * The advertising identifiers once the identifier service has given them; null until then. No
 * identifier service is part of this build, so they stay null unless set.
 */
public final class DeviceIdProvider {
    private static volatile DeviceIds deviceIds;

    private DeviceIdProvider() {
    }

    public static DeviceIds getDeviceIds() {
        return deviceIds;
    }

    public static void setDeviceIds(DeviceIds ids) {
        deviceIds = ids;
    }
}
