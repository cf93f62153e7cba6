/*
 * Attaches a client cache signature to requests. A cache key is built from the URL without its
 * query plus either the POST body or the filtered GET parameters. The sign stored under that key
 * in NetworkFacade is sent as Client_Cache_Sign. When the response carries Client_Cache true, the
 * server's new Client_Cache_Sign is saved under the same key for the next identical request.
 */
package app.network2;

import android.text.TextUtils;

import logging.Logger2;

import com.ralbetec.jalnoren.network.EncryptionConfig;
import com.ralbetec.jalnoren.network.NetworkFacade;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.device2.CryptoUtils;
import app.device2.ParamsHelper;

public class SpecialCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String cacheKey = buildCacheKey(originalRequest);
        Logger2.d("bbnetwork", "SpecialCacheHeaderInterceptor cache key="+cacheKey);
        if (TextUtils.isEmpty(cacheKey)) {
            return chain.proceed(originalRequest);
        }
        String sign = NetworkFacade.getInstance().getCacheSign(cacheKey);

        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.removeHeader("Pragma");
        if (!TextUtils.isEmpty(sign)) {
            requestBuilder.header("Client_Cache_Sign", sign);
        }
        Response response = chain.proceed(requestBuilder.build());
        Headers responseHeaders = response.headers();
        // parseBoolean gives false for a missing header or anything other than "true" ignoring
        // case, so only an explicit true updates the stored sign.
        if (Boolean.parseBoolean(responseHeaders.get("Client_Cache"))) {
            String newSign = responseHeaders.get("Client_Cache_Sign");
            NetworkFacade.getInstance().saveCacheSign(cacheKey, newSign);
        }
        return response;
    }

    /**
     * For POST the key is the URL path, a slash and the body key. For GET it is the path, a slash
     * and the sorted map's toString, such as {a=1, b=2}, added only when parameters remain. For
     * other methods it is the path alone. The encoded form is preferred; an empty encoding or any
     * exception falls back to the raw text built so far.
     */
    private String buildCacheKey(Request request) {
        StringBuilder cacheKeyBuilder = new StringBuilder();
        try {
            String url = request.url().toString();
            cacheKeyBuilder.append(url.contains("?") ? url.substring(0, url.indexOf("?")) : url);
            if ("POST".equalsIgnoreCase(request.method())) {
                String requestBody = buildRequestBodyKey(request);
                // The slash is skipped for an empty body, leaving just the path.
                if (!TextUtils.isEmpty(requestBody)) {
                    cacheKeyBuilder.append("/");
                }
                cacheKeyBuilder.append(requestBody);
            } else if ("GET".equalsIgnoreCase(request.method())) {
                Set<String> queryParamaterNames = request.url().queryParameterNames();
                TreeMap<String, Object> params = ParamsHelper.createSortedMap();
                for (String key : queryParamaterNames) {
                    // Excluded keys never reach the key, so requests that differ only in them
                    // share one cache sign.
                    if (!ParamsHelper.isExcludedKey(key)) {
                        params.put(key, request.url().queryParameter(key));
                    }
                }
                if (!params.isEmpty()) {
                    cacheKeyBuilder.append("/");
                    cacheKeyBuilder.append(params);
                }
            }
            String encodeCacheKey = NetworkFacade.getInstance().encodeCacheKey(cacheKeyBuilder.toString());
            if (!TextUtils.isEmpty(encodeCacheKey)) {
                return encodeCacheKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheKeyBuilder.toString();
    }

    /**
     * For form bodies only the values are used, each URL-decoded and followed by a slash, so
     * a=1&b=x%20y gives "1/x y/"; the field names are ignored. Any other body is read in full as
     * text.
     */
    private String buildRequestBodyKey(Request request) throws IOException {
        StringBuilder cacheKeyBuilder = new StringBuilder();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for(int i=0; i<formBody.size(); i++){
                cacheKeyBuilder.append(URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                cacheKeyBuilder.append("/");
            }
        } else {
            // Other bodies are read through CryptoUtils, passing the encrypt type and key only
            // when a config exists.
            EncryptionConfig encryptionConfig = CryptoUtils.getEncryptionConfig(request);
            boolean xteaConfigIsNull = encryptionConfig == null;
            String fullbody = CryptoUtils.readBody(request, xteaConfigIsNull ? null : encryptionConfig.getEncryptType(), xteaConfigIsNull ? null : encryptionConfig.getXXteaKey(), false);
            cacheKeyBuilder.append(fullbody);
        }
        return cacheKeyBuilder.toString();
    }

}
