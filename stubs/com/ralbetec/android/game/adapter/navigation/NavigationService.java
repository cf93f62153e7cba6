/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's NavigationService: "show", "showOfReplace" and "exit" go to the host's navigation, "invokeNative" (a native page's type and its parameters) to the host's native invoke listener (BBGame) on the main thread; other calls are answered 404.
 */
package com.ralbetec.android.game.adapter.navigation;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.webframework.JsCallback;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.UnsupportedService;

public class NavigationService extends UnsupportedService {

    private final INavigationServiceSend send;

    public NavigationService(INavigationServiceSend send) {
        this.send = send;
    }

    @Override
    public void onMethodCall(String method, String params, JsCallback callback) {
        JSONObject json = parse(params);
        String path = json.optString("path", null);
        String pageParams = json.has("params") ? String.valueOf(json.opt("params")) : null;
        if ("show".equals(method)) {
            NavigationServiceReceive receive = new NavigationServiceReceive();
            send.show(path, json.optBoolean("animation"), pageParams, receive);
            callback.replyWith(receive.getResult());
        } else if ("showOfReplace".equals(method)) {
            send.showOfReplace(path, pageParams);
            callback.replyWith(null);
        } else if ("invokeNative".equals(method)) {
            String type = json.optString("type");
            String param = json.optString("param");
            new Handler(Looper.getMainLooper()).post(() -> BBGame.getInstance().getNativeInvokeListener().onInvokeNative(type, param));
            callback.replyWith(null);
        } else if ("exit".equals(method)) {
            send.exit();
            callback.replyWith(null);
        } else {
            super.onMethodCall(method, params, callback);
        }
    }

    private static JSONObject parse(String params) {
        try {
            return params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
