/*
 * Handles DEVICE_SHUTDOWN. The JSON param is parsed into a DeviceInfoOffline, and its type field
 * is passed to each listener's onShutdown with the payload's SDK version.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoOffline;

import logging.Logger2;

import java.util.List;

class ShutdownHandler extends DeviceEventHandler{
    ShutdownHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_SHUTDOWN".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        // Repeats accepts(); reached through dispatch(), this test always passes.
        if (!("DEVICE_SHUTDOWN".equals(eventObject.getEventID()))) {
            return;
        }

        final DeviceInfoOffline info = JsonUtils.fromJson(param, DeviceInfoOffline.class);
        // A null parse result ends handling here, so notifyShutdown can read info.type without a
        // null check.
        if (info == null) {
            return;
        }
        notifyShutdown(deviceID, info, payload.getSdkVer());
    }

    private void notifyShutdown(String deviceID, DeviceInfoOffline info, int sdkver) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchShutdownState[%s]:%s", deviceID, listener);
            listener.onShutdown(deviceID, info.type, sdkver);
        }
    }
}
