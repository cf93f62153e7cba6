/*
 * Drives a DefaultMqttCallback with a hand-built device payload and reads the ClearDataResult left
 * in the MqttLiveData it was built with. Each call to reply makes its own callback and live data,
 * so the two replies in the test share no state. The main looper is idled before reading, so a
 * value posted to the main thread is in place by then.
 */
package com.ralbetec.ccc.ui.device.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.ccc.ui.mqtt.DefaultMqttCallback;
import com.ralbetec.ccc.ui.mqtt.MqttLiveData;
import com.ralbetec.mqtt.pen.param.DeviceEmptyResponse;
import com.ralbetec.mqtt.pen.param.FileInfoBuilder;

import app.keys.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device info screen's "clear data" reply: the callback the screen's model hands to MQTT turns the
 * device's answer into the ClearDataResult the screen observes (success, or firmware too old for it).
 */
@RunWith(RobolectricTestRunner.class)
public class ClearDataReplyTest {

    private static ClearDataResult reply(String resultCode) {
        // New live data on each call, so a value left by the first reply can never satisfy the
        // asserts on the second.
        MqttLiveData<DeviceEmptyResponse, ClearDataResult> live = new MqttLiveData<>();
        // The empty braces make an anonymous subclass, whose declared superclass keeps
        // DeviceEmptyResponse and ClearDataResult readable through reflection at run time.
        DefaultMqttCallback<DeviceEmptyResponse, ClearDataResult> callback =
                new DefaultMqttCallback<DeviceEmptyResponse, ClearDataResult>("DEVICE_CLEAR_DATA", live) {
                };
        // One data entry whose eventID matches the callback's "DEVICE_CLEAR_DATA". The result code
        // is spliced into the JSON unescaped, so it must not contain quotes.
        Payload payload = JsonUtils.fromJson("{\"deviceID\":\"dev-1\",\"data\":[{\"eventID\":\"DEVICE_CLEAR_DATA\","
                + "\"resultCode\":\"" + resultCode + "\"}]}", Payload.class);
        callback.onResult(payload, FileInfoBuilder.create());
        // Runs whatever the callback posted to the main thread before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(live.getValue());
        return live.getValue();
    }

    @Test
    public void deviceReplyReachesTheScreenAsItsResult() {
        // Result code "0" gives success and not version-too-low.
        ClearDataResult done = reply("0");
        assertTrue(done.isSuccess());
        assertFalse(done.isVersionTooLow());

        // "Device_Not_Support" gives the opposite: no success, and version too low.
        ClearDataResult tooOld = reply("Device_Not_Support");
        assertFalse(tooOld.isSuccess());
        assertTrue(tooOld.isVersionTooLow());
    }
}
