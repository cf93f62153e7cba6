package com.ralbetec.jalnoren.core.network.header;

import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

import app.device2.TimeUtils2;

/**
 * The network core's own XXTEA header: the app's product id and keys, and the fields of BaseHeader. It
 * adds nothing to the map of a header that it is joined to.
 */
public class XXTeaHeader extends BaseHeader {
    @Override
    public String getProductID() {
        return String.valueOf(TimeUtils2.getProductId());
    }

    @Override
    public String getSecretKey() {
        return TimeUtils2.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return TimeUtils2.getXXteaKey();
    }

    public void headerInject(Map<String, String> params) {
    }
}
