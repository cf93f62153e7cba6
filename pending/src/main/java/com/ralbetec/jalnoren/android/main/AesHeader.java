/*
 * Adds a ClientHeaderInfo header, built by ClientHeaderUtil, to outgoing OkHttp requests as a
 * BaseHeader subclass; the product ID, secret key and XXTEA key hooks all return null.
 */
package com.ralbetec.jalnoren.android.main;

import android.support.annotation.Keep;

import com.ralbetec.jalnoren.android.main.util.ClientHeaderUtil;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;

import okhttp3.Request;

/**
 * AesHeader，AES_HEAD_STR 中引用了完整类名，禁止修改包名
 */
@Keep
public class AesHeader extends BaseHeader {
    public static final String AES_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.main.AesHeader";

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        try {
            String header = ClientHeaderUtil.getHeaderInfo();
            Logger.w("header", "header: " + header);
            // header() replaces any ClientHeaderInfo value already on the request rather than
            // adding a second one.
            request = request.newBuilder().header("ClientHeaderInfo", header).build();
        } catch (Exception e) {
            // Any failure while building the header leaves the request unchanged, so the call
            // still goes out without it.
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public String getProductID() {
        return null;
    }

    @Override
    public String getSecretKey() {
        return null;
    }

    @Override
    public String getXXteaKey() {
        return null;
    }
}
