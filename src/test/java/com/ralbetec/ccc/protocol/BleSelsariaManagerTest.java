package com.ralbetec.ccc.protocol;

import static org.junit.Assert.assertEquals;

import app.selsaria.SelsariaResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

import scan.ScanDeviceInfo;

/**
 * A scan that cannot start (the phone has no Bluetooth LE scanner) is reported to the caller's callback, which
 * then shows the scan as ended instead of waiting for results that never come.
 */
@RunWith(RobolectricTestRunner.class)
public class BleSelsariaManagerTest {

    @Test
    public void aScanThatCannotStartIsReported() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        List<Integer> codes = new ArrayList<>();
        new BleSelsariaManager().setScanCallback(new SelsariaResponseHandler() {
            @Override
            public void onResult(int code) {
                codes.add(code);
            }

            @Override
            public void onPacket(ScanDeviceInfo info) {
            }
        });
        assertEquals(1, codes.size());
    }
}
