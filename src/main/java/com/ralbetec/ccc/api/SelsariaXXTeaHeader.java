package com.ralbetec.ccc.api;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;
import java.util.TreeMap;

import net.fenroto.CryptoKeys;

/**
 * The header class of the device (3C) service requests, the ones whose dynamic-header names it: the product
 * code and keys of {@link CryptoKeys}, and the fields of the business header injectors (device ids, the
 * signed-in account), by which the device service knows whose devices are asked for.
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

    /** The injectors' fields; this service's own product code stays. */
    @Override
    public void appendOrEditParam(Map<String, String> params) {
        Map<String, String> injected = new TreeMap<>();
        new BusinessXXTeaHeader().headerInject(injected);
        injected.remove("ProductID");
        params.putAll(injected);
    }

    /** Writes this header's fields into a request's header map. */
    public void headerInject(Map<String, String> headers) {
        if (headers != null) {
            headers.putAll(getWebMergeHeaderMap());
        }
    }
}
