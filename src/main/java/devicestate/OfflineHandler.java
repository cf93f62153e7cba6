/*
 * Reports devices going offline. For a DEVICE_ONLINE_STATUS event whose parsed online type is 2,
 * it takes the device ID from the message's client ID. It then notifies every listener with a
 * fixed DeviceInfoOffline and the payload's SDK version.
 */
package devicestate;

import android.text.TextUtils;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoOffline;
import com.ralbetec.mqtt.pen.param.DeviceInfoOnline;

import logging.Logger2;

import java.util.List;

class OfflineHandler extends DeviceEventHandler{

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_ONLINE_STATUS".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        // Repeats the accepts() test. Through dispatch() it always passes, so it matters only if
        // handle() is called directly.
        if (!("DEVICE_ONLINE_STATUS".equals(eventObject.getEventID()))) {
            return;
        }
        final DeviceInfoOnline info = JsonUtils.fromJson(param, DeviceInfoOnline.class);
        //offline
        if (info != null && info.getOnlineType() == 2) {
            String clientId = info.getClientID();
            if (TextUtils.isEmpty(clientId)) {
                return;
            }
            // Keeps the text after the last '@': "u@dev7" gives "dev7", and a client ID with no
            // '@' gives index -1 + 1 = 0, so the whole string is used.
            deviceID = clientId.substring(clientId.lastIndexOf("@") + 1);

            notifyOffline(deviceID, new DeviceInfoOffline(1000), payload.getSdkVer());
        }
    }

    private void notifyOffline(String deviceID, DeviceInfoOffline offline, int sdkver) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchOfflineState[%s]:%s", deviceID, listener);
            listener.onOffline(deviceID, offline, sdkver);
        }
    }

    OfflineHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }
}
