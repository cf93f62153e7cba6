/*
 * Handles DEVICE_POWER_CHANGED. The JSON param is parsed into a DeviceInfoPower, and its value is
 * passed as the percent argument to each listener, together with the payload's SDK version.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoPower;

import logging.Logger2;

import java.util.List;

class PowerHandler extends DeviceEventHandler{
    PowerHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_POWER_CHANGED".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final DeviceInfoPower info = JsonUtils.fromJson(param, DeviceInfoPower.class);
        // A null parse result is logged and ends handling. Listeners get only the int value, never
        // the parsed object.
        if (info == null) {
            Logger2.tag("MqttClientImpl").log("dispatchPowerState[%s]: unparsable param", deviceID);
            return;
        }

        // The SDK version comes from the payload envelope, not from the event.
        notifyPower(deviceID, info.value, payload.getSdkVer());
    }

    private void notifyPower(String deviceID, int percent, int sdkver) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchPowerState[%s]:%s", deviceID, listener);
            listener.onPowerChanged(deviceID, percent, sdkver);
        }
    }
}
