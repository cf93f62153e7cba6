package com.ralbetec.ccc.api;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

import net.fenroto.CryptoKeys;

/**
 * The header class of the device (3C) service requests, the ones whose dynamic-header names it: the product
 * code and keys of {@link CryptoKeys}.
 */
@Keep
public class SelsariaXXTeaHeader extends BaseHeader {

    @Override
    public String getProductID() {
        return CryptoKeys.getAppCode();
    }

    @Override
    public String getSecretKey() {
        return CryptoKeys.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return CryptoKeys.getXxteaKey();
    }

    /** Writes this header's fields into a request's header map. */
    public void headerInject(Map<String, String> headers) {
        if (headers != null) {
            headers.putAll(getWebMergeHeaderMap());
        }
    }
}
