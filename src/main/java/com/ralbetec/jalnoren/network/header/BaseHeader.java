package com.ralbetec.jalnoren.network.header;

import com.ralbetec.jalnoren.network.EncryptionConfig;
import com.ralbetec.jalnoren.network.EncryptionHelper;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import encrypt.EncryptType;
import okhttp3.Request;

/**
 * The header fields a kind of request carries: the product ID and what {@link #appendOrEditParam} adds.
 * {@link #getHeaderStr} writes them into a request.
 */
public abstract class BaseHeader implements EncryptionConfig {

    public abstract String getProductID();

    public abstract String getSecretKey();

    @Override
    public abstract String getXXteaKey();

    /** Adds or changes header fields; none by default. */
    public void appendOrEditParam(Map<String, String> params) {
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptionHelper.getEncryptType(this);
    }

    /** The header fields of this kind of request, by name. */
    public Map<String, String> getWebMergeHeaderMap() {
        Map<String, String> params = new TreeMap<>();
        String productId = getProductID();
        if (productId != null) {
            params.put("ProductID", productId);
        }
        appendOrEditParam(params);
        return params;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : getWebMergeHeaderMap().entrySet()) {
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /** The request with this kind's header fields; the callers' first argument names the request. */
    public Request appendedParamsRequest(String requestType, Request request) throws IOException {
        return getHeaderStr(request);
    }
}
