/*
 * Process-wide holder of MQTT session state: the device id read at construction, the logged-in
 * user, the foreground flag, the channel and application context set by init, and a lazily created
 * connection client. getInstance and getClient both use double-checked locking so concurrent first
 * calls build one object. login and logout post a LoginStatusEvent on the default EventBus.
 * getChannel and getAppContext return null until init has run.
 */
package app.mqtt.manager;

import android.content.Context;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.ccc.mqtt.connect.ConnectClientFactory;
import com.ralbetec.ccc.mqtt.connect.IConnectClient;

import app.device2.DeviceInfo2;
import devicestate.DeviceStateDepository;
import event.LoginStatusEvent;
import org.greenrobot.eventbus.EventBus;
import logging.Logger2;
import app.netmonitor2.NetworkStateMonitor;

public class MqttManager {
    private static MqttManager instance;
    private String deviceId;
    private long userId;
    private boolean foreground;
    private String channel;
    private Context appContext;
    private boolean cleanSession;
    private volatile IConnectClient client;
    private NetworkStateMonitor connectionHelper;

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    private MqttManager() {
        deviceId = DeviceInfo2.getUuid();
        Logger2.tag("mqtt").log("device id:" + deviceId);
    }

    public IConnectClient getClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    // The factory's client gets DeviceStateDepository as a message callback before
                    // being stored in the volatile field. A thread that sees a non-null client
                    // therefore sees it with that callback attached.
                    IConnectClient created = ConnectClientFactory.getClient(AppContextHolder.getContext(), 1);
                    created.addMessageCallback(DeviceStateDepository.getInstance());
                    client = created;
                }
            }
        }
        return client;
    }

    public void init(Context context, boolean cleanSession, String channel) {
        this.appContext = context.getApplicationContext();
        this.cleanSession = cleanSession;
        this.channel = channel;
        // The network monitor is created and registered only on the first init; later calls update
        // the context, session flag and channel but keep the same monitor.
        if (connectionHelper == null) {
            connectionHelper = new NetworkStateMonitor(context.getApplicationContext());
            connectionHelper.register();
        }
    }

    public void login(long userId) {
        this.userId = userId;
        EventBus.getDefault().post(new LoginStatusEvent(true));
    }

    public void logout() {
        userId = 0;
        EventBus.getDefault().post(new LoginStatusEvent(false));
        Logger2.tag("3c").log("Logout...");
    }

    public void setForeground(boolean status) {
        this.foreground = status;
        Logger2.debug(String.format("设备处于前台[%s]", status));
    }

    public long getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isLoggedIn() {
        // Example: login(0) or a negative id still posts a logged-in event, yet this returns
        // false. logout resets the id to 0, which reads as logged out.
        return userId > 0;
    }
}
