/*
 * Handles EVENT_LIGHT_CHANGED. The JSON param is parsed into a LightChangeResponse, and only its
 * level is passed to each listener's onLightChanged.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.LightChangeResponse;

import logging.Logger2;

import java.util.List;

class LightHandler extends DeviceEventHandler{

    LightHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "EVENT_LIGHT_CHANGED".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final LightChangeResponse response = JsonUtils.fromJson(param, LightChangeResponse.class);
        // A null parse result ends handling with no callback and no log entry, unlike
        // PowerHandler, which logs it.
        if (response != null) {
            notifyLight(deviceID, response.level);
        }
    }

    /**
     * Runs once per event; every listener gets the same level, in list order.
     */
    private void notifyLight(String deviceID, int level) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchLightState[%s]:%s", deviceID, listener);
            listener.onLightChanged(deviceID, level);
        }
    }
}
