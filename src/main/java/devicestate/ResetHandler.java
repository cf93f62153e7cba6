/*
 * Handles DEVICE_RESET by parsing a DeviceResetResponse. When the reply names a device, it calls
 * onReset on each listener with that device ID, a result of true and the payload's SDK version.
 */
package devicestate;

import android.text.TextUtils;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceResetResponse;

import logging.Logger2;

import java.util.List;

class ResetHandler extends DeviceEventHandler{
    ResetHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_RESET".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final DeviceResetResponse info = JsonUtils.fromJson(param, DeviceResetResponse.class);
        // The device ID reported is the one inside the reply; the deviceID argument is not used. A
        // null parse becomes "", so the emptiness test below covers both cases.
        String deviceId = info != null ? info.getDeviceID() : "";

        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        notifyReset(deviceId, payload.getSdkVer());
    }

    private void notifyReset(String deviceId, int sdkver) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchResetState[%s]:%s", deviceId, listener);
            listener.onReset(deviceId, true, sdkver);
        }
    }
}
