/*
 * Supplies the network library's ITTNetDepend callbacks with fixed app values, host names and
 * config servers. It forwards GET requests, provider reads and writes, and monitor logs to the
 * INetwork given at construction. Every method that forwards to that INetwork first checks it for
 * null and otherwise returns an empty string or the caller's default, or does nothing. Events go
 * to MobClickCombiner and network config updates to AppLog.
 */
package com.bytedance.auto.lite.network.util;

import android.content.Context;

import com.bytedance.auto.lite.base.util.AndroidUtils;
import com.bytedance.auto.lite.network.INetwork;
import com.bytedance.ttnet.ITTNetDepend;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.lib.MobClickCombiner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DefaultTTNetDepend implements ITTNetDepend {
    /**
     * Filled once in the static block and shared by all instances; getHostReverseMap hands out
     * this same map instance on every call, not a copy.
     */
    private static final Map<String, String> defaultHostReverseMap = new HashMap<>();
    
    static {
        defaultHostReverseMap.put("ib.snssdk.com", "ib");
        defaultHostReverseMap.put("security.snssdk.com", "si");
        defaultHostReverseMap.put("isub.snssdk.com", "isub");
        defaultHostReverseMap.put("ichannel.snssdk.com", "ichannel");
        defaultHostReverseMap.put("log.snssdk.com", "log");
        defaultHostReverseMap.put("mon.snssdk.com", "mon");
    }
    
    private final INetwork network;
    
    /**
     * network may be null, in which case every forwarding method below falls back instead of
     * throwing.
     */
    public DefaultTTNetDepend(INetwork network) {
        this.network = network;
    }
    
    @Override
    public int getAppId() {
        return 3292;
    }
    
    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }
    
    @Override
    public String getHostSuffix() {
        return ".snssdk.com";
    }
    
    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }
    
    @Override
    public String getCdnHostSuffix() {
        return ".pstatp.com";
    }
    
    @Override
    public String[] getConfigServers() {
        return new String[]{"dm.toutiao.com",
                "dm.bytedance.com",
                "dm.pstatp.com"};
    }
    
    @Override
    public Context getContext() {
        return AndroidUtils.getAppContext();
    }
    
    @Override
    public boolean isCronetPluginInstalled() {
        return false;
    }
    
    @Override
    public int checkHttpRequestException(Throwable throwable, String[] strings) {
        return NetUtil.checkHttpRequestException(throwable, strings);
    }
    
    @Override
    public String executeGet(int flag, String url) throws IOException {
        if (network != null) {
            return network.executeGet(-1, url);
        }
        return "";
    }
    
    @Override
    public Map<String, String> getHostReverseMap() {
        return defaultHostReverseMap;
    }
    
    @Override
    public String getShareCookieMainDomain() {
        return null;
    }
    
    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        // Without an INetwork the caller's default comes back unchanged, so provider reads still
        // succeed.
        if (network == null) {
            return defaultValue;
        }
        return network.getProviderInt(context, key, defaultValue);
    }
    
    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        if (network == null) {
            return defaultValue;
        }
        return network.getProviderString(context, key, defaultValue);
    }
    
    @Override
    public boolean isPrivateApiAccessEnabled() {
        return false;
    }
    
    @Override
    public void mobOnEvent(Context context, String s, String s1, JSONObject jsonObject) {
        // An event with no context is dropped silently.
        if (context == null) {
            return;
        }
        // Without JSON the shorter overload is used; with JSON the event is sent with a fixed tag,
        // two zero values and the object attached.
        if (jsonObject == null) {
            MobClickCombiner.onEvent(context, s, s1);
        } else {
            MobClickCombiner.onEvent(context, "umeng", s, s1, 0, 0, jsonObject);
        }
    }
    
    @Override
    public void monitorLogSend(String serviceName, JSONObject jsonObject) {
        if (network != null) {
            network.monitorCommonLog(serviceName, jsonObject);
        }
    }
    
    /**
     * Both lifecycle callbacks below take no action in this implementation.
     */
    @Override
    public void onAppConfigUpdated(Context context, JSONObject jsonObject) {
    
    }
    
    @Override
    public void onColdStartFinish() {
    
    }
    
    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean first) {
        AppLog.onNetConfigUpdate(jsonObject, first);
    }
    
    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        // With no INetwork the map is discarded and nothing is saved.
        if (network == null) {
            return;
        }
        network.saveMapToProvider(context, map);
    }
    
    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new map is built on each call, so a caller that changes it does not affect later
        // calls.
        Map<String, String> domainMap = new HashMap<>();
        domainMap.put("httpdns", "dig.bdurl.net");
        domainMap.put("netlog", "crash.snssdk.com");
        return domainMap;
    }
}
