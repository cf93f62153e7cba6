/*
 * Handles DEVICE_UPDATE by parsing the JSON param into a FirmwareUpdateResponse and passing it,
 * with the event object's result code, to every listener's onUpdate.
 */
package devicestate;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse;

import logging.Logger2;

import java.util.List;

class UpdateHandler extends DeviceEventHandler{
    UpdateHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_UPDATE".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        final FirmwareUpdateResponse response = JsonUtils.fromJson(param, FirmwareUpdateResponse.class);
        // A null parse result is dropped without a callback, so listeners never get a null
        // response. The result code is read from the event object, not from the payload.
        if (response != null) {
            notifyUpdate(deviceID, response, eventObject.getResultCode());
        }

    }

    private void notifyUpdate(String deviceID, FirmwareUpdateResponse response, String resultCode) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchUpdateState[%s]:%s", deviceID, listener);
            listener.onUpdate(deviceID, response, resultCode);
        }
    }
}
