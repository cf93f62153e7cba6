/*
 * OkHttp interceptor that rewrites each request's host in two stages. A base URL from a system
 * property wins first and is sent without fallback; otherwise the host is looked up among the
 * EnvHost-annotated fields of Runtime.Host, scanned once in the constructor, and swapped for the
 * host in its group whose env type matches the current runtime env. A swapped request that throws
 * is retried with the original URL, and an unknown host passes through unchanged.
 */
package net.fenroto;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import annotation.EnvHost;

import com.ralbetec.ccc.api.env.EnvType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 环境拦截器. A host that a system property of {@link #HOST_SETTINGS} names is sent to the base URL the
 * property holds (scheme, host and port; this machine in tests and runs); otherwise the code's host stays.
 */
public class EnvHostInterceptor implements Interceptor {

    /** The device service's host ({@code https://api.example/Device/...}, {@code /App/...}). */
    public static final String DEVICE_BASE_URL_PROPERTY = "jalnoren.device.baseUrl";
    /** The course service's host ({@code https://bookpointapi.example/app/...}). */
    public static final String COURSE_BASE_URL_PROPERTY = "jalnoren.course.baseUrl";
    /** The comment server's host ({@code https://comments.example/v2/audio/message/...}). */
    public static final String COMMENT_BASE_URL_PROPERTY = "jalnoren.comment.baseUrl";
    /** The NFC card service's host ({@code https://nfc-api.example/app/...}). */
    public static final String NFC_BASE_URL_PROPERTY = "jalnoren.nfc.baseUrl";
    /**
     * Each row pairs a request host with the name of the system property holding its replacement
     * base URL; settingUrl uses the first row whose host matches and whose property parses.
     */
    private static final String[][] HOST_SETTINGS = {
            {"api.example", DEVICE_BASE_URL_PROPERTY},
            {"bookpointapi.example", COURSE_BASE_URL_PROPERTY},
            {"comments.example", COMMENT_BASE_URL_PROPERTY},
            {"nfc-api.example", NFC_BASE_URL_PROPERTY},
    };

    private final HashMap<String, ArrayList<HostEntry>> hostGroups = new HashMap<>();
    /**
     * Maps each annotated host string to its group; a host declared in two groups keeps the group
     * scanned last.
     */
    private final HashMap<String, String> hostMapping = new HashMap<>();

    private Response proceedChain(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            // Wrapping keeps intercept within its IOException contract even when proceeding throws
            // an unchecked exception.
            throw new IOException(e);
        }
    }

    private String resolveHost(String host) {
        // 找到注解的分组
        String group = hostMapping.get(host);
        if (TextUtils.isEmpty(group)) {
            // 原始的host 不做变更
            return host;
        }

        ArrayList<HostEntry> hostEntries = hostGroups.get(group);
        if (hostEntries == null) {
            return host;
        }

        for (HostEntry entry : hostEntries) {
            // Example: host h1 in group g with entries (env A, h1) and (env B, h2) resolves to h2
            // when the runtime env is B; with no matching entry the host stays h1.
            if (entry.envType == com.ralbetec.ccc.api.env.Runtime.getRuntimeEvn()) {
                host = entry.host;
                break;
            }
        }
        return host;
    }

    public EnvHostInterceptor() {
        scanHostAnnotations();
    }

    private void scanHostAnnotations() {
        Field[] fields = com.ralbetec.ccc.api.env.Runtime.Host.class.getDeclaredFields();
        for (Field field : fields) {
            EnvHost annotation = field.getAnnotation(EnvHost.class);
            if (annotation != null) {
                Object result;
                try {
                    // Reads the static field's value; inaccessible fields are skipped and
                    // non-String values are ignored below.
                    result = field.get(null);
                } catch (IllegalAccessException e) {
                    continue;
                }

                if (result instanceof String) {
                    String group = annotation.group();
                    ArrayList<HostEntry> hostEntries = hostGroups.get(group);
                    if (hostEntries == null) {
                        hostEntries = new ArrayList<>();
                        hostGroups.put(group, hostEntries);
                    }
                    String host = (String) result;
                    hostMapping.put(host, group);
                    HostEntry entry = new HostEntry(
                            group,
                            annotation.envType(),
                            host
                    );
                    hostEntries.add(entry);
                }
            }
        }
    }

    /** The request's URL on the server that a host setting names, or null when no setting names its host. */
    private static HttpUrl settingUrl(HttpUrl url) {
        for (String[] setting : HOST_SETTINGS) {
            // An unset property parses to null, so the row is skipped, as is any value
            // HttpUrl.parse rejects.
            HttpUrl base = setting[0].equals(url.host()) ? HttpUrl.parse(System.getProperty(setting[1], "")) : null;
            if (base != null) {
                // Only scheme, host and port change: a request for api.example/Device/x keeps
                // /Device/x and its query but takes the base's scheme, host and port, and a base
                // without a port gets its scheme's default.
                return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        HttpUrl httpUrl = chain.request().url();
        HttpUrl setting = settingUrl(httpUrl);
        if (setting != null) {
            return chain.proceed(chain.request().newBuilder().url(setting).build());
        }
        String host = httpUrl.host();
        host = resolveHost(host);
        if (host.equals(httpUrl.host())) {
            // 不做变更
            return proceedChain(chain);
        }

        Logger2.tag("http").log("Original host %s will be replace by %s", httpUrl.host(), host);

        HttpUrl target = httpUrl.newBuilder()
                .host(host)
                .build();
        Request request = chain.request()
                .newBuilder()
                .url(target)
                .build();

        try {
            return chain.proceed(request);
        } catch (Exception e) {
            // 替换后的请求失败时回退到原始请求
            e.printStackTrace();
            // A swapped request that throws is logged and then sent once more with the original
            // URL.
            return proceedChain(chain);
        }
    }

    /**
     * One annotated host value with its group and env type; resolveHost takes the first entry
     * whose envType equals the runtime env.
     */
    public static class HostEntry {
        private final String group;
        private final EnvType envType;
        private final String host;

        public HostEntry(String group, EnvType envType, String host) {
            this.group = group;
            this.envType = envType;
            this.host = host;
        }
    }
}
