package com.ralbetec.jalnoren.core.service.push;

import android.content.Context;

import provider.DeviceChooseApi;

public interface PushTokenService extends DeviceChooseApi {

    /**
     * This redeclares init from DeviceChooseApi, so callers holding either type reach the same
     * method.
     */
    @Override
    void init(Context context);

    String getToken();

    String getTokenType();
}
