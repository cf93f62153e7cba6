/*
 * Holds the pay module's settings: channel, debug flag, app id and enabled flag. The
 * related-module list is computed by PayConfigHelper from this config on each call. channel and
 * enabled have no setters in this class.
 */
package pay.config;

import com.ralbetec.android.pay.library.interfaces.IPayModuleConfig;

import pay.config2.PayConfigHelper;

public class PayModuleConfig implements IPayModuleConfig {
    private String channel;
    private boolean debugMode;
    private String appId;
    private boolean enabled;

    public String getAppId() {
        return appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String[] relevanceModuleList() {
        // Computed on every call from the current state of this config.
        return PayConfigHelper.getChannels(this);
    }
}
