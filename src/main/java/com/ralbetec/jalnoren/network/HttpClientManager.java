/*
 * Keeps one shared OkHttpClient.Builder behind a lazily created singleton and turns it into
 * OkHttpClient instances. Callers set timeouts, cookies, TLS and interceptors on the manager;
 * build() then reads the current CacheMode from CacheSettings, puts in the interceptors and disk
 * cache that mode needs, adds the header interceptor and builds a client. An interceptor is
 * skipped when one of the same class name is already registered, so build() can run repeatedly
 * without piling up copies. Configuration persists in the builder, so changes made before one
 * build() are seen by every later one.
 */
package com.ralbetec.jalnoren.network;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import cache.CacheMode;
import com.ralbetec.android.base.AppContextHolder;
import app.network2.CacheInterceptor;
import app.network2.HeaderInterceptor;
import app.network2.NoCacheInterceptor;
import app.network2.SpecialCacheInterceptor;
import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

/**
 * HttpClient管理器
 *
 */
class HttpClientManager {

    /**
     * Shared by every build(). Apart from the DEFAULT-mode cache and CacheInterceptor, which each
     * build() resets, interceptors and settings added here are never removed, so they carry into
     * all later clients.
     */
    private OkHttpClient.Builder httpClientBuilder;

    /**
     * Published through double-checked locking in getInstance(); volatile lets other threads see
     * the fully constructed manager.
     */
    private static volatile HttpClientManager instance;
    /**
     * Disk cache made on the first DEFAULT-mode build and reused afterwards; once it is non-null,
     * build() also detaches the builder's cache before applying a mode.
     */
    private Cache cache;
    private HttpClientManager() {
        httpClientBuilder = new OkHttpClient.Builder();

        // Every client starts with 10-second read, write and connect timeouts; the timeout setters
        // below override them for later builds.
        httpClientBuilder
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * HttpClientManager实例获取
     *
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加拦截器
     *
     * @param interceptor 拦截器接口
     */
    public synchronized HttpClientManager addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        if (httpClientBuilder.interceptors().contains(interceptor)) {
            return this;
        }
        // Besides equal instances, any interceptor with the same class name counts as present, so
        // the first instance of a class wins and later ones with other settings are dropped; a
        // fresh HeaderInterceptor passed on each build() is stored once.
        for (Interceptor interceptor1 : httpClientBuilder.interceptors()) {
            if (interceptor1.getClass().getName().equals(interceptor.getClass().getName())) {
                return this;
            }
        }
        httpClientBuilder.addInterceptor(interceptor);
        return this;
    }

    /**
     * 添加网络拦截器
     *
     * @param interceptor 拦截器接口
     */
    public synchronized HttpClientManager addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        if (httpClientBuilder.networkInterceptors().contains(interceptor)) {
            return this;
        }
        // Same class-name rule as addInterceptor, which is why build() must remove the old
        // CacheInterceptor first, or a new one carrying a changed cache time would be rejected.
        for (Interceptor interceptor1 : httpClientBuilder.networkInterceptors()) {
            if (interceptor1.getClass().getName().equals(interceptor.getClass().getName())) {
                return this;
            }
        }
        httpClientBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    /**
     * 根据配置和拦截器等构造OkHttpClient
     *
     */
    public synchronized OkHttpClient build() {
        // Switching on a null mode throws NullPointerException, so CacheSettings must hold a mode
        // before build() is called.
        CacheMode cacheMode = CacheSettings.getInstance().getCacheMode();
        // Drop the DEFAULT-mode parts of an earlier build so the current mode and cache time apply.
        for (Iterator<Interceptor> it = httpClientBuilder.networkInterceptors().iterator(); it.hasNext(); ) {
            if (it.next() instanceof CacheInterceptor) {
                it.remove();
            }
        }
        // This clears the builder's cache only after a DEFAULT build has created the field cache;
        // from then on a cache passed through cache() is cleared here too.
        if (cache != null) {
            httpClientBuilder.cache(null);
        }
        switch (cacheMode) {
            case NO_CACHE:
                addNetworkInterceptor(new NoCacheInterceptor());
                break;
            case DEFAULT:

                if (cache == null) {
                    // The directory sits under the app cache dir, so AppContextHolder must already
                    // hold a context.
                    File cacheDirectory = new File(AppContextHolder.getContext().getCacheDir(), "rxHttpCacheData");
                    if (!cacheDirectory.exists()) {
                        cacheDirectory.mkdirs();
                    }
                    FileSystem fileSystem = CacheSettings.getInstance().getFileSystem();
                    if (fileSystem == null) {
                        // Size in bytes is the larger of 5 MiB and the configured timeout value: a
                        // timeout of 10000 gives 5,242,880, one of 8,000,000 gives 8,000,000.
                        cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                    } else {
                        // 通过反射使用带FileSystem参数的构造方法，失败时退回普通构造
                        try {
                            // Looks up a (File, long, FileSystem) constructor of Cache;
                            // setAccessible lets it be called even if it is not public.
                            Constructor<Cache> cacheConstructor = Cache.class.getDeclaredConstructor(File.class, Long.TYPE, FileSystem.class);
                            cacheConstructor.setAccessible(true);
                            cache = cacheConstructor.newInstance(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()), fileSystem);
                            if (cache == null) {
                                cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            if (cache == null) {
                                cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                            }
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            if (cache == null) {
                                cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            if (cache == null) {
                                cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                            }
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                            if (cache == null) {
                                cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                            }
                        } finally {
                            // The finally block runs on every exit from the try, even when an
                            // unchecked exception escapes, so cache ends up non-null and later
                            // DEFAULT builds skip this branch.
                            if (cache == null) {
                                cache = new Cache(cacheDirectory, Math.max(5 * 1024 * 1024L, ApiClient.getConfig().getTimeout()));
                            }
                        }
                    }
                }
                // The new CacheInterceptor with the current default cache time is accepted because
                // the old one was removed above; the chained cache() reattaches the stored disk
                // cache.
                addNetworkInterceptor(new CacheInterceptor(CacheSettings.getInstance().getDefaultCacheTime()))
                        .cache(cache);
                break;
            // All remaining modes share one setup: a NoCacheInterceptor as network interceptor and
            // a SpecialCacheInterceptor as application interceptor, each kept once by class name.
            case FIRSTREMOTE:
            case FIRSTREMOTEWITHCACHECHECK:
            case FIRSTCACHE:
            case ONLYREMOTE:
            case ONLYCACHE:
            case CACHEANDREMOTE:
            case CACHEANDREMOTEDISTINCT:
            case SPECIALCACHE:
                addNetworkInterceptor(new NoCacheInterceptor());
                addInterceptor(new SpecialCacheInterceptor());
                break;
        }
        // Passed on every build but stored once because of the class-name check.
        addInterceptor(new HeaderInterceptor());
        // Each call yields a new client from the shared builder; clients built earlier keep the
        // settings they were built with.
        return httpClientBuilder.build();
    }

    /**
     * build() replaces this in DEFAULT mode and, once a DEFAULT build has made its own cache,
     * clears it in other modes as well.
     */
    public HttpClientManager cache(Cache cache) {
        httpClientBuilder.cache(cache);
        return this;
    }

    /**
     * These setters change the shared builder directly and take effect from the next build().
     */
    public HttpClientManager connectTimeout(long timeout, TimeUnit unit) {
        httpClientBuilder.connectTimeout(timeout, unit);
        return this;
    }

    public HttpClientManager cookieJar(CookieJar cookieJar) {
        httpClientBuilder.cookieJar(cookieJar);
        return this;
    }

    public HttpClientManager readTimeout(long timeout, TimeUnit unit) {
        httpClientBuilder.readTimeout(timeout, unit);
        return this;
    }

    public HttpClientManager sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }

    public HttpClientManager writeTimeout(long timeout, TimeUnit unit) {
        httpClientBuilder.writeTimeout(timeout, unit);
        return this;
    }
}
