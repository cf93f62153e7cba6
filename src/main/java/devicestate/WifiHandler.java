/*
 * Turns a device's Wi-Fi signal report into listener calls. The event's JSON parameter is parsed
 * once into a signal-strength object, which is handed to each of the handler's listeners together
 * with the device id and the payload's SDK version.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoWifiRssi;

import java.util.List;

/**
 * Forwards DEVICE_WIFI_CHANGED events (the device's Wi-Fi signal) to the listeners.
 */
class WifiHandler extends DeviceEventHandler {
    WifiHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        // The event id must match exactly, including case.
        return "DEVICE_WIFI_CHANGED".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final DeviceInfoWifiRssi info = JsonUtils.fromJson(param, DeviceInfoWifiRssi.class);
        for (DeviceStateListener listener : listeners) {
            listener.onWifiRssiChanged(deviceID, info, payload.getSdkVer());
        }
    }
}
