/*
 * Builds a DeviceUpdateModel for one device ID and posts firmware update events on the default
 * EventBus. The model's update LiveData must stay null for another device's event and must take
 * the result code of an event for its own device.
 */
package com.ralbetec.ccc.ui.device.fragment.update.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import deviceevent.FirmwareUpdateEvent;

/**
 * The firmware update screen's model takes as its result only the update reports of the device it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateReplyTest {

    @Test
    public void anotherDevicesReportIsNotThisDevicesResult() {
        // A bare LifecycleOwner whose registry is never advanced is enough to build the model.
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        DeviceUpdateModel model = new DeviceUpdateModel(RuntimeEnvironment.getApplication(), owner);
        model.setDeviceID("S1A7C2E905");

        EventBus.getDefault().post(new FirmwareUpdateEvent(new FirmwareUpdateResponse(), "DEVICE_UPDATE_1003", "", "P2C81D4A10"));
        // Idling the main looper runs whatever the post queued there, such as a posted LiveData
        // value, before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(model.getUpdateFirmwareLiveData().getValue());

        EventBus.getDefault().post(new FirmwareUpdateEvent(new FirmwareUpdateResponse(), "DEVICE_UPDATE_1003", "", "S1A7C2E905"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DEVICE_UPDATE_1003", model.getUpdateFirmwareLiveData().getValue().getResultCode());
        // The model is unregistered from the shared default bus, so it gets no events posted by
        // later tests in the same JVM.
        EventBus.getDefault().unregister(model);
    }
}
