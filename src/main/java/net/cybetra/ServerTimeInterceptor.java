/*
 * OkHttp interceptor that passes each request through unchanged and reads the Date header of the
 * response. It keeps the newest server time seen so far, together with the device's
 * elapsed-realtime at the moment that time was stored. Both values are static, shared by every
 * instance, and written together under the class lock so they stay a matching pair.
 */
package net.cybetra;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger2;
import okhttp3.Interceptor;
import okhttp3.Response;

/** @noinspection JavadocBlankLines*/
public class ServerTimeInterceptor implements Interceptor {
    public static long lastServerTimeMillis = 0L;
    public static long lastSaveServerTimeMillis = 0L;
    /**
     * The HTTP date pattern uses Locale.US so English day and month names parse on devices set to
     * any language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    /**
     * Synchronized because SimpleDateFormat keeps mutable parsing state; a parse error or a null
     * date yields 0.
     */
    private synchronized long parseServerDate(String serviceTime) {
        try {
            Date date = dateFormat.parse(serviceTime);
            Logger2.debug("ServerTimeInterceptor", "date=" + date);
            return date == null ? 0L : date.getTime();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0L;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String serviceTime = response.header("Date");
        Logger2.debug("ServerTimeInterceptor", "serviceTime=" + serviceTime);
        Logger2.debug("ServerTimeInterceptor", "resp url=" + response.request().url());
        if (!TextUtils.isEmpty(serviceTime)) {
            long serverTimeMillis = parseServerDate(serviceTime);
            synchronized (ServerTimeInterceptor.class) {
                // Only a strictly newer time replaces the stored pair, so a failed parse, which
                // returns 0, or an older response never moves the time back.
                if (serverTimeMillis > lastServerTimeMillis) {
                    lastServerTimeMillis = serverTimeMillis;
                    // elapsedRealtime counts since boot and does not follow wall-clock changes, so
                    // it can later measure time passed since this save.
                    lastSaveServerTimeMillis = SystemClock.elapsedRealtime();
                }
            }
            Logger2.debug("ServerTimeInterceptor", "lastServerTimeMillis=" + lastServerTimeMillis);
            Logger2.debug("ServerTimeInterceptor", "lastSaveServerTimeMillis=" + lastSaveServerTimeMillis);
        }
        return response;
    }
}
