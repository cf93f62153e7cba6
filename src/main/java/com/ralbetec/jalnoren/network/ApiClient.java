/*
 * Keeps every setting under the instance's lock and caches one built Retrofit. Each setter that
 * shapes the OkHttp client or Retrofit calls changed(), which drops that cache, so the next
 * getRetrofit, retrofit, getClient or create rebuilds from the current values. Settings stored
 * without that call, such as cache mode and time, debug and encryption, are kept for their getters
 * and leave the built client as it is. createWithClient skips the cache and builds a new Retrofit
 * around the caller's client on each call.
 */
package com.ralbetec.jalnoren.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cache.CacheMode;
import app.network2.HeaderInterceptor;
import encrypt.EncryptType;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: one configuration ({@link NetworkConfig}) from which the request services are
 * made. The server is the base URL set at start ({@link #setBaseUrl}); until then it is taken from the
 * system property {@value #BASE_URL_PROPERTY}, else this machine. A change of the configuration applies to
 * the services made after it. Converters added later are asked before Gson, which takes any type.
 */
public final class ApiClient implements NetworkConfig {

    /**
     * Read only in the constructor, which runs once when the class is initialised, so the property
     * must be set before ApiClient is first touched.
     */
    public static final String BASE_URL_PROPERTY = "jalnoren.api.baseUrl";

    private static final ApiClient INSTANCE = new ApiClient();

    private String baseUrl;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private EncryptType encryptType;
    private CacheMode cacheMode;
    private long connectTimeout;
    private long writeTimeoutSeconds;
    private long readTimeout;
    private long writeTimeout;
    private long cacheTime;
    private int maxRetry;
    private boolean retryOnFailure;
    private boolean cacheEnabled;
    private boolean logEnabled;
    private boolean debug;
    /**
     * Null until first needed and again after each changed(); read and written only under the
     * instance lock.
     */
    private Retrofit retrofit;

    private ApiClient() {
        baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost/");
        reset();
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Same instance as getInstance, typed as the configuration interface.
     */
    public static NetworkConfig getNetworkConfig() {
        return INSTANCE;
    }

    public static NetworkConfig getConfig() {
        return INSTANCE;
    }

    /**
     * getRetrofit, retrofit and getClient all return the one cached Retrofit.
     */
    public static Retrofit getRetrofit() {
        return INSTANCE.retrofitInstance();
    }

    public static Retrofit retrofit() {
        return INSTANCE.retrofitInstance();
    }

    public static Retrofit getClient() {
        return INSTANCE.retrofitInstance();
    }

    /**
     * Synchronized with the setters, so two first callers share one build and a build never sees a
     * half-applied change.
     */
    private synchronized Retrofit retrofitInstance() {
        if (retrofit == null) {
            retrofit = buildRetrofit(buildClient());
        }
        return retrofit;
    }

    private synchronized void changed() {
        retrofit = null;
    }

    private synchronized Retrofit buildRetrofit(OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
        // Added in reverse because Retrofit asks factories in the order given: after adding A then
        // B, the order is B, A, Gson, so the newest factory is asked first.
        for (int i = converterFactories.size() - 1; i >= 0; i--) {
            builder.addConverterFactory(converterFactories.get(i));
        }
        // Gson goes last since it accepts any type and would answer before any factory after it;
        // createAsync makes calls run through OkHttp's asynchronous enqueue.
        return builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    private synchronized OkHttpClient buildClient() {
        // Connect and write timeouts are in seconds; OkHttp treats 0 as no timeout and rejects a
        // negative value here, when the client is built.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnFailure);
        // Application interceptors run in the order they were added, all before HeaderInterceptor.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Last, as HttpClientManager added it: the header class that a request's "dynamic-header" names signs it.
        builder.addInterceptor(new HeaderInterceptor());
        // Network interceptors run for each request actually sent on the wire, not for answers
        // served from OkHttp's cache.
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        // Added after HeaderInterceptor, so the logger runs last among application interceptors;
        // BASIC logs only the request and response lines.
        if (logEnabled) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        return builder.build();
    }

    @Override
    public <T> T create(Class<T> service) {
        return retrofitInstance().create(service);
    }

    @Override
    public <T> T createWithClient(Class<T> service, OkHttpClient okHttpClient) {
        // Each call builds a new Retrofit that is not cached; its base URL and converters are read
        // under the lock as they are at this moment.
        return buildRetrofit(okHttpClient).create(service);
    }

    /** Adds an interceptor once: one of the same class that is already there keeps its place. */
    @Override
    public synchronized NetworkConfig addInterceptor(Interceptor interceptor) {
        // A null, or a second instance of a class already present, is ignored and triggers no
        // rebuild, even when configured differently; two lambdas from the same source line share a
        // class, so the second is dropped.
        if (interceptor != null && !hasClass(interceptors, interceptor)) {
            interceptors.add(interceptor);
            changed();
        }
        return this;
    }

    @Override
    public synchronized NetworkConfig addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null && !hasClass(networkInterceptors, interceptor)) {
            networkInterceptors.add(interceptor);
            changed();
        }
        return this;
    }

    @Override
    public synchronized NetworkConfig addConverterFactory(Converter.Factory factory) {
        if (factory != null && !hasClass(converterFactories, factory)) {
            converterFactories.add(factory);
            changed();
        }
        return this;
    }

    /**
     * Compares exact runtime classes, so a subclass instance does not count as a duplicate of its
     * parent's.
     */
    private static boolean hasClass(List<?> list, Object item) {
        for (Object o : list) {
            if (o.getClass() == item.getClass()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized NetworkConfig setBaseUrl(String baseUrl) {
        // Retrofit checks the URL only when it builds, so a malformed URL, or one whose path does
        // not end in "/", throws IllegalArgumentException at the next create or getRetrofit, not
        // here.
        this.baseUrl = baseUrl;
        changed();
        return this;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** Back to the default timeouts, cache and encryption; the base URL, interceptors and converters stay. */
    @Override
    public synchronized NetworkConfig reset() {
        // Called from the constructor too, so these are the starting values; changed() makes an
        // already built client take the default timeouts and retry flag.
        encryptType = EncryptType.XXTEA;
        cacheMode = CacheMode.DEFAULT;
        connectTimeout = 10;
        writeTimeoutSeconds = 10;
        readTimeout = 10;
        writeTimeout = 10;
        cacheTime = 0;
        maxRetry = 0;
        retryOnFailure = true;
        cacheEnabled = true;
        logEnabled = false;
        debug = false;
        changed();
        return this;
    }

    @Override
    public synchronized NetworkConfig setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        changed();
        return this;
    }

    @Override
    public synchronized NetworkConfig setConnectTimeout(long timeout) {
        this.connectTimeout = timeout;
        changed();
        return this;
    }

    @Override
    public synchronized NetworkConfig setWriteTimeoutSeconds(long seconds) {
        this.writeTimeoutSeconds = seconds;
        changed();
        return this;
    }

    @Override
    public synchronized NetworkConfig setReadTimeout(long timeout) {
        this.readTimeout = timeout;
        return this;
    }

    @Override
    public synchronized NetworkConfig setWriteTimeout(long timeout) {
        this.writeTimeout = timeout;
        return this;
    }

    /** The value given to {@link #setReadTimeout}; the HTTP cache takes it as its size. */
    @Override
    public synchronized long getTimeout() {
        return readTimeout;
    }

    @Override
    public synchronized NetworkConfig setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    @Override
    public synchronized NetworkConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        changed();
        return this;
    }

    @Override
    public synchronized NetworkConfig setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    @Override
    public synchronized NetworkConfig setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    @Override
    public synchronized NetworkConfig setCachePolicy(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public synchronized CacheMode getCacheMode() {
        return cacheMode;
    }

    public synchronized long getCacheTime() {
        return cacheTime;
    }

    @Override
    public synchronized boolean isDebug() {
        return debug;
    }

    @Override
    public synchronized NetworkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public synchronized EncryptType getEncryptType() {
        return encryptType;
    }

    @Override
    public synchronized NetworkConfig setEncryptType(EncryptType encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    /** The encryption of request and response bodies. */
    public EncryptType getCryptoOption() {
        return getEncryptType();
    }

    /** The encryption of request and response bodies. */
    public EncryptType getEncryptKey() {
        return getEncryptType();
    }

    /** The encryption of the client header. */
    public EncryptType getClientInfo() {
        return getEncryptType();
    }
}
