/*
 * Turns EVENT_FUMIGATE_AMOCHANGED events into onFumigateAmoChanged calls. The JSON param is parsed
 * into a ChangeFumigateAmo, and the parsed object is passed to each listener in registration
 * order.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.ChangeFumigateAmo;

import logging.Logger2;

import java.util.List;

class FumigateAmoHandler extends DeviceEventHandler{
    FumigateAmoHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "EVENT_FUMIGATE_AMOCHANGED".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        // There is no null test between the parse and the callbacks, so any null result from
        // fromJson reaches listeners unchanged.
        final ChangeFumigateAmo fumigateAmo = JsonUtils.fromJson(param, ChangeFumigateAmo.class);
        notifyFumigateAmo(deviceID, fumigateAmo);
    }

    private void notifyFumigateAmo(String deviceID, ChangeFumigateAmo fumigateAmo) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchFumigateAmoState[%s]:%s", deviceID, listener);
            listener.onFumigateAmoChanged(deviceID, fumigateAmo);
        }
    }
}
