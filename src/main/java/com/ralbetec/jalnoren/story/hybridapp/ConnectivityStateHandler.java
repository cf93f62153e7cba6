/*
 * Bridges device connectivity to a JavaScript page. The page calls onMethodCall to read the
 * current state, or to register or unregister this handler with the BBNetWorkChange singleton.
 * While the handler is registered, each change reported to netWorkStateChangeCallback is pushed
 * back as a CONNECTIVITY_STATE_CHANGED event. Replies and events use the same {"state": ...} text,
 * holding wifi, mobile or none derived from the last reported code. onDestroy unregisters the
 * handler and drops the bridge, so no further events are sent.
 */
package com.ralbetec.jalnoren.story.hybridapp;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.util.NetworkUtils;

import app.network4.NetworkStateListener;
import app.webframework.JsBridge;
import app.webframework.JsCallback;
import app.webframework.ServiceHandler;

public class ConnectivityStateHandler implements ServiceHandler, NetworkStateListener {
    /**
     * Last state code from the network callback. It stays 0 until a change arrives, and 0 makes
     * currentNetworkType ask NetworkUtils directly.
     */
    private int state;
    private JsBridge channel;

    public ConnectivityStateHandler(JsBridge channel) {
        this.channel = channel;
    }

    /**
     * Maps the stored code to the text sent to the page. 1 gives wifi, 2 gives mobile and 0 falls
     * back to a live query. Any other value, including a negative one, gives none.
     */
    private String currentNetworkType() {
        switch (state) {
            case 0:
                // no state reported: query the current network directly
                if(NetworkUtils.isConnected(AppContextHolder.getContext())) {
                    NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
                    if(networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        return "wifi";
                    } else if(networkType == NetworkUtils.NetworkType.NETWORK_2G || networkType == NetworkUtils.NetworkType.NETWORK_3G || networkType == NetworkUtils.NetworkType.NETWORK_4G || networkType == NetworkUtils.NetworkType.NETWORK_5G) {
                        return "mobile";
                    } else {
                        return "none";
                    }
                } else {
                    return "none";
                }
            case 1:
                return "wifi";
            case 2:
                return "mobile";
            default:
                return "none";
        }
    }

    @Override
    public void netWorkStateChangeCallback(int oldState, int state) {
        // The code is stored before formatting, so this event and later getConnectivityState calls
        // both read the new value.
        this.state = state;
        if (channel != null) {
            String param = "{\"state\": \"" + currentNetworkType() + "\"}";
            channel.sendEvent("ConnectivityService.CONNECTIVITY_STATE_CHANGED", param);
        }
    }

    @Override
    public void onDestroy() {
        BBNetWorkChange.getInstance(AppContextHolder.getContext())
                .unregisterPageNetWorkChangeListener(this);
        channel = null;
    }

    @Override
    public void onMethodCall(String method, String param, JsCallback callback) {
        // Method names match ignoring case, and an unrecognized name gets no reply at all.
        if (method.equalsIgnoreCase("getConnectivityState")) {
            String result = "{\"state\": \"" + currentNetworkType() + "\"}";
            if (callback != null) {
                callback.replyWith(result);
            }
        }else if(method.equalsIgnoreCase("registerConnectivityStateListener")) {
            BBNetWorkChange.getInstance(AppContextHolder.getContext())
                    .registerPageNetWorkChangeListener(this);
            if (callback != null) {
                callback.replyWith(null);
            }
        }else if(method.equalsIgnoreCase("unRegisterConnectivityStateListener")) {
            BBNetWorkChange.getInstance(AppContextHolder.getContext())
                    .unregisterPageNetWorkChangeListener(this);
            if (callback != null) {
                callback.replyWith(null);
            }
        }
    }
}
