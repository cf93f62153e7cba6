/*
 * Turns a device's volume report into listener calls. The event's JSON parameter is parsed once
 * into a volume object, which is handed to each of the handler's listeners together with the
 * device id and the payload's SDK version.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoVol;

import java.util.List;

/**
 * Forwards DEVICE_VOLUME_CONTROL events (the device's volume) to the listeners.
 */
class VolumeHandler extends DeviceEventHandler {
    VolumeHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        // The event id must match exactly, including case.
        return "DEVICE_VOLUME_CONTROL".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final DeviceInfoVol info = JsonUtils.fromJson(param, DeviceInfoVol.class);
        for (DeviceStateListener listener : listeners) {
            listener.onVolumeChanged(deviceID, info, payload.getSdkVer());
        }
    }
}
