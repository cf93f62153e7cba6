/*
 * Parses a kidsapp link in its constructor and runs it through RouteDispatcher on execute. Parsing
 * fills category, name and the JSON params, or else sets response to an error. execute returns
 * that preset response without dispatching, so a malformed link never reaches a handler.
 */
package app.route3;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRouteResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import logging.Logger2;

public class RouteUrl {
    //访问完整链接
    public String url;
    //访问类型
    public String category = "";
    //接口
    public String name = "";
    //参数原始串
    public String rawParams = "";
    //参数
    public JSONObject params;
    /**
     * Holds the callback string from the constructor unchanged.
     */
    public String fallback;
    //返回信息
    public BBRouteResponse response;
    //来源
    public String origin;

    public RouteUrl(String url, String callback) {
        this.url = url;
        this.fallback = callback;
        parseUrl();
    }

    private void parseUrl() {
        if (TextUtils.isEmpty(url)) {
            response = RouteResponses.linkParseErrorResponse();
            return;
        }
        if (!url.startsWith("kidsapp://")) {
            response = RouteResponses.linkParseErrorResponse();
            return;
        }
        String path = url.replaceFirst("kidsapp://", "");
        String[] split = path.split("[?]");
        if (split.length == 0) {
            response = RouteResponses.linkParseErrorResponse();
            return;
        }
        if (!TextUtils.isEmpty(split[0])) {
            String[] splitPath = split[0].split("[/]");
            // Exactly one slash is required: shop/list/ still gives two parts because trailing
            // empties are dropped, while a//b gives three and fails.
            if (splitPath.length == 2) {
                category = splitPath[0].trim();
                name = splitPath[1].trim();
                Logger2.debug("===route===", "接口类别:" + category);
                Logger2.debug("===route===", "接口名称:" + name);
                try {
                    //提取参数字符串
                    String paramStr = path.replaceFirst(split[0], "");
                    // An absent query or a bare ? gives an empty params object; invalid JSON
                    // throws into the catch and becomes a parameter error.
                    if (TextUtils.isEmpty(paramStr) || paramStr.length() <= 1) {
                        params = new JSONObject("{}");
                    } else {
                        if (paramStr.startsWith("?")) {
                            paramStr = paramStr.substring(1);
                        }
                        rawParams = paramStr;
                        Logger2.debug("===route===", "参数原始串:" + rawParams);
                        params = new JSONObject(paramStr);
                        trimParamKeys();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response = RouteResponses.paramErrorResponse();
                }
            } else {
                response = RouteResponses.linkParseErrorResponse();
            }
        } else {
            response = RouteResponses.linkParseErrorResponse();
        }
    }

    //去除参数key中的空格
    private void trimParamKeys() {
        // Keys with leading or trailing whitespace are collected first and rewritten after
        // iteration, so the keys iterator is not disturbed; {" id ": 1} becomes {"id": 1},
        // overwriting any existing id key.
        try {
            List<String> removes = new ArrayList<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.length() != key.trim().length()) {
                    removes.add(key);
                }
            }
            for (String key : removes) {
                params.put(key.trim(), params.get(key));
                params.remove(key);
            }
            if (removes.size() != 0) {
                Logger2.debug("===route===", "参数键存在空格，已为您自动修复!修复后参数串：" + params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from dispatching, including those thrown by handlers, become the call-failed
     * response.
     */
    public BBRouteResponse execute() {
        if (response != null) {
            return response;
        }
        try {
            RouteDispatcher routeDispatcher = RouteDispatcher.getInstance();
            routeDispatcher.dispatch(this);
        } catch (Exception e) {
            e.printStackTrace();
            response = RouteResponses.callFailedResponse();
        }
        return response;
    }
}
