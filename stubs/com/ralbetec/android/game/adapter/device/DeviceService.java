/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's DeviceService; this host carries none of its calls (answered 404) but what a subclass handles.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

import com.ralbetec.android.game.adapter.UnsupportedService;

public class DeviceService extends UnsupportedService {

    public DeviceService(Activity activity, IDeviceServiceSend send, int statusBarHeight, int navigationBarHeight) {
    }
}
