package com.ralbetec.jalnoren.core.service.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushTokenService extends IProvider {

    /**
     * This redeclares init from IProvider, so callers holding either type reach the same
     * method.
     */
    @Override
    void init(Context context);

    String getToken();

    String getTokenType();
}
