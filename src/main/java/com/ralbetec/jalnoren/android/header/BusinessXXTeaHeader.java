/*
 * Builds the signed, encrypted request headers for business network calls. It is a BaseHeader
 * subclass that takes its encryption type from EncryptionHelper and its product id, secret key and
 * XXTEA key from TimeUtils2. Before encoding, it lets every registered header-inject interceptor
 * add fields to the parameter map. The static helper creates a fresh instance per call and runs
 * the inherited appendedParamsRequest.
 */
package com.ralbetec.jalnoren.android.header;

import androidx.annotation.Keep;

import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.EncryptionHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import encrypt.EncryptType;

import app.device2.TimeUtils2;

@Keep
public class BusinessXXTeaHeader extends BaseHeader {

    /**
     * Marker value formed from a "dynamic-header:" prefix and this class's fully qualified name.
     */
    public static final String BUSINESS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

    public static Request getAppendedParamsRequest(String requestType, Request request) {
        try {
            return new BusinessXXTeaHeader().appendedParamsRequest(requestType, request);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null instead of an exception when building the request fails, so they
            // must check the result.
            return null;
        }
    }

    @Override
    public EncryptType getEncryptType() {
        // EncryptionHelper picks the type from this instance, so the choice can depend on the
        // header subclass.
        return EncryptionHelper.getEncryptType(this);
    }

    @Override
    public String getProductID() {
        // The product id from TimeUtils2 is converted to its decimal string form.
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

    /**
     * The header injectors' fields (device ids, the signed-in account) go in with this header's own: the
     * advice of HeaderInjectAspect, which no weaver applies in this build, run in place.
     */
    @Override
    public void appendOrEditParam(Map<String, String> params) {
        headerInject(params);
    }

    public void headerInject(Map<String, String> headerMap) {
        // With no map there is nothing to fill, so the interceptor list is not even fetched.
        if (headerMap == null) {
            return;
        }
        List<IHeaderInjectInterceptor> injectInterceptors = BusinessNetwork.getDefault().getHeaderInjectInterceptors();
        // No registered interceptor list leaves the map exactly as the base header built it.
        if (injectInterceptors == null) {
            return;
        }
        // Interceptors run in list order, so a later one overwrites any key an earlier one wrote.
        for (IHeaderInjectInterceptor inject : injectInterceptors) {
            inject.headerInject(headerMap);
        }
    }
}
