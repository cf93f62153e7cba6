/*
 * Sends one GET to a tracking URL on its own thread, after putting the device IMEI and Android ID
 * in place of the __IMEI__ and __ANDROIDID__ placeholders. The response is not returned, and any
 * failure is printed and logged under the BrowserHelper tag.
 */
package com.ralbetec.jalnoren.base.browser;

import logging.Logger2;

import com.ralbetec.jalnoren.core.BaseApplication;

import app.device2.DeviceInfo2;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class ClickTrackThread extends Thread {
    final String url;

    ClickTrackThread(String url) {
        super();
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String androidId = DeviceInfo2.getAndroidId(BaseApplication.getContext());
            String content = url;
            // String.replace swaps every occurrence of a placeholder, so a url without
            // placeholders is sent unchanged.
            content = content.replace("__IMEI__", DeviceInfo2.getImei());
            content = content.replace("__ANDROIDID__", androidId);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get().url(content).build();
            // execute runs synchronously, which blocks only this thread and not the caller that
            // started it.
            client.newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("BrowserHelper", "Click URL Request Error");
        }
    }

}
