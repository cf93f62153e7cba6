/*
 * Rebuilds each outgoing OkHttp request with common headers before passing it on. First the
 * request may be rewritten by its encryption config from CryptoUtils. Then the extra headers, gzip
 * encoding, a default content type, time zone, language and a default User-Agent are applied in
 * that order.
 */
package app.network2;

import android.text.TextUtils;
import android.webkit.WebSettings;

import ba.LanguageUtils;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.network.EncryptionConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.device2.CryptoUtils;

public class HeaderInterceptor implements Interceptor {
    /**
     * 额外的Header参数
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        EncryptionConfig encryptionConfig = CryptoUtils.getEncryptionConfig(original);
        if (encryptionConfig != null) {
            // The rewritten request replaces the original, so every later header check reads from
            // it.
            original = encryptionConfig.getHeaderStr(original);
        }

        Request.Builder builder = original.newBuilder();
        builder.method(original.method(), original.body());

        // header() replaces any existing header of the same name rather than adding a second
        // value.
        if (extraHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        String contentEncoding = original.header("Content-Encoding");
        // Gzip is re-set only when the incoming header says gzip, ignoring case, and a body
        // exists.
        if (original.body() != null && !TextUtils.isEmpty(contentEncoding) && "gzip".equalsIgnoreCase(contentEncoding)) {
            builder.header("Content-Encoding", "gzip");
        }

        // The octet-stream default applies only when the caller set no Content-Type.
        if (TextUtils.isEmpty(original.header("Content-Type"))) {
            builder.header("Content-Type", "application/octet-stream");
        }

        // Raw offset in seconds, ignoring daylight saving; for example, UTC+8 gives 28800 and
        // UTC-5 gives -18000.
        builder.header("Accept-TimeZone",
                String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        String language = LanguageUtils.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            builder.header("Accept-Language", language);
        }
        // getDefaultUserAgent can throw. A failure only leaves User-Agent unset, and the request
        // still proceeds.
        try {
            if (TextUtils.isEmpty(original.header("User-Agent"))) {
                builder.header("User-Agent", WebSettings.getDefaultUserAgent(AppContextHolder.getContext()));
            }
        } catch (Throwable e){
            e.printStackTrace();
        }

        return chain.proceed(builder.build());
    }
}
