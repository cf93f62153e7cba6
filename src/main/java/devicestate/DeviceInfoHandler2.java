/*
 * Parses device-info replies, both the pushed and the requested event form, into a
 * DeviceInfoResponse. It stamps the response with the payload's version and passes it, with the
 * payload's SDK version, to each listener.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse;

import logging.Logger2;

import java.util.List;

class DeviceInfoHandler2 extends DeviceEventHandler {
    DeviceInfoHandler2(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_DEVICEINFO".equals(eventID) || "DEVICE_GET_DEVICEINFO".equals(eventID);
    }

    @Override
    protected void handle(final String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final DeviceInfoResponse infoResponse = JsonUtils.fromJson(param, DeviceInfoResponse.class);
        if (infoResponse != null) {
            // Replaces the parsed object's version field with the payload's version, so listeners
            // see the envelope value rather than any version that came inside param.
            infoResponse.version = payload.getVersion();
            notifyDeviceInfo(deviceID, infoResponse, payload.getSdkVer());
        }
    }

    private void notifyDeviceInfo(String deviceID, DeviceInfoResponse infoResponse, int sdkver) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchDeviceInfoState[%s]:%s", deviceID, listener);
            listener.onDeviceInfo(deviceID, infoResponse, sdkver);
        }
    }
}
