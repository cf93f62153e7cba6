/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the common
 * shape of its bridge services here. A page's call to a service that this host does not carry
 * is answered with the error reply "404" (接口未实现), as app.route3 answers an unknown call.
 */
package com.ralbetec.android.game.adapter;

import app.webframework.JsCallback;
import app.webframework.ServiceHandler;

public class UnsupportedService implements ServiceHandler {

    @Override
    public void onMethodCall(String method, String params, JsCallback callback) {
        if (callback != null) {
            callback.reply("404", "接口未实现", method);
        }
    }

    @Override
    public void onDestroy() {
    }
}
