/*
 * Handles the child-lock change event. dispatch() lets it through only for
 * EVENT_CHILDLOCK_CHANGED. The JSON param is then parsed into a ChildLockChangedEvent and handed
 * to every registered listener in list order.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.ChildLockChangedEvent;

import logging.Logger2;

import java.util.List;

class ChildLockHandler extends DeviceEventHandler{
    ChildLockHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "EVENT_CHILDLOCK_CHANGED".equals(eventID);
    }

    @Override
    protected void handle(final String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        // The param string is the event's param, already turned back into JSON by the depository,
        // so each handler can parse it into its own type.
        final ChildLockChangedEvent changedEvent = JsonUtils.fromJson(param, ChildLockChangedEvent.class);
        notifyChildLock(deviceID, changedEvent);
    }

    private void notifyChildLock(String deviceID, ChildLockChangedEvent changedEvent) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchChildLockState[%s]:%s", deviceID, listener);
            listener.onChildLockChanged(deviceID, changedEvent);
        }
    }
}
