/*
 * Handles EVENT_NIGHTMODE_CHANGED by parsing the JSON param into a NightModeResponse and passing
 * it to every listener's onNightModeChanged.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.NightModeResponse;

import logging.Logger2;

import java.util.List;

class NightModeHandler extends DeviceEventHandler{
    NightModeHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "EVENT_NIGHTMODE_CHANGED".equals(eventID);
    }

    @Override
    protected void handle(final String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final NightModeResponse response = JsonUtils.fromJson(param, NightModeResponse.class);
        // There is no null test between the parse and the callbacks, so if fromJson yields null,
        // each listener receives null.
        notifyNightMode(deviceID, response);
    }

    /**
     * Listeners are visited in registration order, with one log line per listener that ties each
     * callback to the device.
     */
    private void notifyNightMode(String deviceID, NightModeResponse response) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchNightModeState[%s]:%s", deviceID, listener);
            listener.onNightModeChanged(deviceID, response);
        }
    }
}
