package app.onekey;

import android.content.Context;

import app.onekey.listener.InitListener;
import app.onekey.listener.LoginAuthListener;
import app.onekey.listener.PhoneInfoListener;

/**
 * Stand-in for the one-key (carrier) login SDK, which is not rebuilt here: no carrier is reached,
 * so the SDK never starts and signs nobody in. Every request is answered at once with
 * {@link #CODE_UNAVAILABLE} (not the SDK's success codes). The privacy switches are only kept.
 */
public final class PrivacySettings {

    /** Result code of every request: one-key login is not available. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String UNAVAILABLE = "one-key login is not available";

    private static final PrivacySettings INSTANCE = new PrivacySettings();

    private boolean debug;
    private boolean deviceInfoEnabled = true;
    private boolean networkInfoEnabled = true;
    private boolean locationEnabled = true;
    private boolean appListEnabled = true;

    private PrivacySettings() {
    }

    public static PrivacySettings getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
        }
    }

    public void getPhoneInfo(PhoneInfoListener listener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, "");
        }
    }

    public void oneKeyLogin(LoginAuthListener listener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, "");
        }
    }

    public void setDeviceInfoEnabled(boolean enabled) {
        deviceInfoEnabled = enabled;
    }

    public void setNetworkInfoEnabled(boolean enabled) {
        networkInfoEnabled = enabled;
    }

    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
    }

    public void setAppListEnabled(boolean enabled) {
        appListEnabled = enabled;
    }
}
