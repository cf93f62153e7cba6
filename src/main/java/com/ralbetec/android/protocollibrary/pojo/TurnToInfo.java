package com.ralbetec.android.protocollibrary.pojo;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parameters of a deeplink protocol URL ("...?Client=target&amp;Type=inner&amp;Url=..."):
 * each query parameter fills the field of the same name, ignoring case; an absent parameter
 * reads as "". Parsed protocols are cached by URL until removeCache.
 */
public class TurnToInfo {
    private static final Map<String, TurnToInfo> CACHE = new ConcurrentHashMap<>();

    public String client = "";
    public String type = "";
    public String url = "";
    public String title = "";
    public String isnewwindow = "";
    public String isremovenavigate = "";
    public String screentype = "";
    public String keyspecifyexitpage = "";
    public String bottompageurl = "";
    public String packagename = "";
    public String oppopackage = "";
    public String isconfirm = "";
    public String image = "";
    public String describe = "";
    public String appletusername = "";
    public String appletpath = "";
    public String opentype = "";
    public String appkey = "";
    public String secretkey = "";
    public String schemeurl = "";
    public String appname = "";
    public String packageid = "";
    public String processid = "";
    public String processobjectid = "";
    public String callbackfun = "";
    public String stageid = "";
    public String isbuy = "";
    public String needbuy = "";
    public String nonconsume = "";
    public String orderbean = "";
    public String parentchecktype = "";
    public String parentcheckmessage = "";

    /** The protocol's parameters, or null when the URL names no client. */
    public static TurnToInfo loadInfo(String protocolUrl) {
        TurnToInfo cached = CACHE.get(protocolUrl);
        if (cached != null) {
            return cached;
        }
        Uri uri = Uri.parse(protocolUrl);
        TurnToInfo info = new TurnToInfo();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            info.set(name.toLowerCase(), value == null ? "" : value);
        }
        if (TextUtils.isEmpty(info.client)) {
            return null;
        }
        CACHE.put(protocolUrl, info);
        return info;
    }

    public static void removeCache(String protocolUrl) {
        CACHE.remove(protocolUrl);
    }

    private void set(String name, String value) {
        try {
            TurnToInfo.class.getField(name).set(this, value);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // a parameter no protocol reads
        }
    }
}
