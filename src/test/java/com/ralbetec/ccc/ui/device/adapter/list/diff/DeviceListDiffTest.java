package com.ralbetec.ccc.ui.device.adapter.list.diff;

import static org.junit.Assert.assertFalse;

import com.ralbetec.ccc.core.model.DeviceInfo;

import org.junit.Test;

/**
 * The device list's diff: a device that went offline keeps its ID, and its row must still be rebound.
 */
public class DeviceListDiffTest {

    @Test
    public void changedOnlineStatusIsAChangedRow() {
        DeviceInfo before = new DeviceInfo();
        before.deviceID = "S1A7C2E905";
        before.status = 1;
        DeviceInfo after = new DeviceInfo();
        after.deviceID = "S1A7C2E905";
        after.status = 0;
        assertFalse(new DeviceListDiff().areContentsTheSame(before, after));
    }
}
