/*
 * Handles EVENT_POWER_AUTOSHUTDOWNCHANGED by parsing the JSON param into a
 * PowerAutoShutdownResponse and giving it to every listener's onPowerAutoShutdownChanged. No SDK
 * version is passed.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.PowerAutoShutdownResponse;

import logging.Logger2;

import java.util.List;

public class PowerAutoShutdownHandler extends DeviceEventHandler{
    PowerAutoShutdownHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "EVENT_POWER_AUTOSHUTDOWNCHANGED".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        // Whatever the parse yields is passed on without a null test.
        final PowerAutoShutdownResponse response = JsonUtils.fromJson(param, PowerAutoShutdownResponse.class);
        notifyPowerAutoShutdown(deviceID, response);
    }


    /**
     * Declared public, unlike the private notify methods of the sibling handlers, but it iterates
     * the same shared listener list.
     */
    public void notifyPowerAutoShutdown(String deviceID, PowerAutoShutdownResponse response) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchPowerAutoShutdownState[%s]:%s", deviceID, listener);
            listener.onPowerAutoShutdownChanged(deviceID, response);
        }
    }
}
