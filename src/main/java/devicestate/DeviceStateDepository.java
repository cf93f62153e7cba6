/*
 * Receives device messages as a MessageListener and fans each event out to per-event handlers,
 * which parse its parameters and call the registered DeviceStateListeners. getInstance() lazily
 * creates the one shared instance, and its constructor builds every handler around the same
 * listener list. The remaining MessageListener callbacks delegate to MessageUtils with this
 * instance.
 */
package devicestate;

import app.mqtt.MessageListener;
import app.mqtt.MessageUtils;
import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStateDepository implements MessageListener {

    private static DeviceStateDepository instance;
    /**
     * Filled only in the constructor; after that it is only read, inside onMessageArrived's lock.
     */
    private final List<DeviceEventHandler> handlers = new ArrayList<>();
    /**
     * Copy-on-write, so a handler iterating the list while a callback adds or removes a listener
     * works on a snapshot and does not throw ConcurrentModificationException.
     */
    private final List<DeviceStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Held for a whole payload, so events from concurrent messages reach listeners one message at
     * a time and are never interleaved.
     */
    private final Object lock = new Object();
    private final List<String> eventNames;

    {
        // Event IDs this listener subscribes to, returned by listenEvents(). Arrays.asList gives a
        // fixed-size list, so callers cannot add or remove entries.
        eventNames = Arrays.asList(
                "DEVICE_DEVICEINFO", "DEVICE_GET_DEVICEINFO", "DEVICE_SHUTDOWN",
                "DEVICE_VOLUME_CONTROL", "DEVICE_POWER_CHANGED", "DEVICE_WIFI_CHANGED",  //音量，电量，Wifi信号改变都会接收到
                "DEVICE_ONLINE_STATUS", "DEVICE_RESET", "DEVICE_UPDATE",
                "EVENT_FUMIGATE_AMOCHANGED",
                "EVENT_NIGHTMODE_CHANGED",
                "EVENT_LIGHT_CHANGED",
                "EVENT_CHILDLOCK_CHANGED",
                "EVENT_POWER_AUTOSHUTDOWNCHANGED"
        );
    }


    private DeviceStateDepository() {
        // This order is the order in which handlers see each event. OnlineHandler and
        // OfflineHandler both accept DEVICE_ONLINE_STATUS and split it by online type.
        handlers.add(new OnlineHandler(listeners));
        handlers.add(new OfflineHandler(listeners));
        handlers.add(new PowerHandler(listeners));
        handlers.add(new VolumeHandler(listeners));
        handlers.add(new WifiHandler(listeners));
        handlers.add(new ResetHandler(listeners));
        handlers.add(new ShutdownHandler(listeners));
        handlers.add(new DeviceInfoHandler2(listeners));
        handlers.add(new LightHandler(listeners));
        handlers.add(new UpdateHandler(listeners));
        handlers.add(new FumigateAmoHandler(listeners));
        handlers.add(new NightModeHandler(listeners));
        handlers.add(new ChildLockHandler(listeners));
        handlers.add(new PowerAutoShutdownHandler(listeners));
    }

    public static DeviceStateDepository getInstance() {
        if (null == instance) {
            synchronized (DeviceStateDepository.class) {
                // Checked again under the class lock, so a thread that waited on the lock does not
                // build a second instance.
                if (instance == null) {
                    instance = new DeviceStateDepository();
                }
            }
        }
        return instance;
    }

    /**
     * 添加设备状态监听器
     *
     * @param listener
     */
    public void addListener(DeviceStateListener listener) {
        // Locked so that the contains test and the add act as one step for concurrent callers. A
        // listener already present is not added twice.
        synchronized (listeners) {
            if (!this.listeners.contains(listener)) {
                listeners.add(listener);
                Logger2.tag("DeviceStateDepository").log("添加设备状态监听器");
            }
        }
    }

    /**
     * 移除设备状态监听器
     *
     * @param listener
     */
    public void removeListener(DeviceStateListener listener) {
        if (listeners.remove(listener)) {
            Logger2.tag("DeviceStateDepository").log("移除设备状态监听器:%s", listener.toString());
        }
    }

    @Override
    public void onMessageArrived(String topic, long time, Payload payload) {
        String deviceID = payload.getDeviceID();
        List<EventObject<?>> eventObjects = payload.getData();
        if (eventObjects == null || eventObjects.isEmpty()) {
            return;
        }
        synchronized (lock) {
            for (EventObject eventObject : eventObjects) {
                // Converted once per event and shared by all handlers, each of which parses the
                // JSON into its own parameter type.
                String param = JsonUtils.toJson(eventObject.getParam());
                for (DeviceEventHandler handler : handlers) {
                    handler.dispatch(deviceID, eventObject, payload, param);
                }
            }
        }
    }

    @Override
    public List<String> listenEvents() {
        return eventNames;
    }

    @Override
    public List listenTopics() {
        return MessageUtils.listEvents(this);
    }

    @Override
    public void onMessageDelivery(String[] topics, byte[] data, long time) {
        MessageUtils.notifyMessageDelivery(this, topics, data, time);
    }

    @Override
    public void onRawMessageArrived(String topic, long time, String content) {
        MessageUtils.notifyRawMessage(this, topic, time, content);
    }

    @Override
    public void onRawMessageArrived(String topic, String action, long time, String content) {
        MessageUtils.dispatchRawMessage(this, topic, action, time, content);
    }
}
