/*
 * Reports devices coming online. For a DEVICE_ONLINE_STATUS event whose parsed online type is 1,
 * it derives the device ID from the client ID and calls onOnline on each listener with the
 * payload's SDK version. OfflineHandler reads the same event for type 2.
 */
package devicestate;

import android.text.TextUtils;

import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.mqtt.pen.param.DeviceInfoOnline;

import logging.Logger2;

import java.util.List;

class OnlineHandler extends DeviceEventHandler{

    @Override
    protected boolean accepts(String eventID) {
        return "DEVICE_ONLINE_STATUS".equals(eventID);
    }

    @Override
    protected void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param) {
        if (!("DEVICE_ONLINE_STATUS".equals(eventObject.getEventID()))) {
            return;
        }
        final DeviceInfoOnline info = JsonUtils.fromJson(param, DeviceInfoOnline.class);

        //online
        if (info != null && info.getOnlineType() == 1) {
            String clientId = info.getClientID();
            // A null or empty client ID ends handling, since no device ID can be derived from it.
            if (TextUtils.isEmpty(clientId)) {
                return;
            }
            // The payload's device ID is replaced by the text after the last '@': "a@b@dev9"
            // yields "dev9".
            deviceID = clientId.substring(clientId.lastIndexOf("@") + 1);

            notifyOnline(deviceID, payload.getSdkVer());
        }
    }

    private void notifyOnline(String deviceID, int sdkver) {
        for (DeviceStateListener listener : listeners) {
            Logger2.tag("MqttClientImpl").log("dispatchOnlineState[%s]:%s", deviceID, listener);
            listener.onOnline(deviceID, sdkver);
        }
    }

    OnlineHandler(List<DeviceStateListener> listeners) {
        super(listeners);
    }
}
