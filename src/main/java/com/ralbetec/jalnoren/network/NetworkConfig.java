/*
 * Chainable network configuration contract: every setter, adder and reset returns a NetworkConfig
 * so calls can be chained, covering base URL, timeouts, retries, caching, logging, debug mode,
 * encryption, interceptors and converter factories. create and createWithClient turn a service
 * interface into an instance, the second using a caller-supplied OkHttpClient.
 */
package com.ralbetec.jalnoren.network;

import cache.CacheMode;
import encrypt.EncryptType;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Custom interface for network configuration
 *
 */
public interface NetworkConfig {

    NetworkConfig addInterceptor(Interceptor interceptor);

    NetworkConfig setRetryOnFailure(boolean retryOnFailure);

    NetworkConfig setConnectTimeout(long timeout);

    <T> T create(final Class<T> service);

    NetworkConfig setCacheEnabled(boolean cacheEnabled);

    NetworkConfig setLogEnabled(boolean logEnabled);

    long getTimeout();

    NetworkConfig setReadTimeout(long timeout);

    NetworkConfig setMaxRetry(int maxRetry);

    NetworkConfig reset();

    <T> T createWithClient(final Class<T> service, final OkHttpClient okHttpClient);

    boolean isDebug();

    NetworkConfig setBaseUrl(String baseUrl);

    NetworkConfig setWriteTimeout(long timeout);

    NetworkConfig addConverterFactory(Converter.Factory factory);

    EncryptType getEncryptType();

    NetworkConfig setEncryptType(EncryptType encryptType);

    NetworkConfig setWriteTimeoutSeconds(long seconds);

    NetworkConfig setCacheTime(long cacheTime);

    NetworkConfig setCachePolicy(CacheMode cacheMode);

    NetworkConfig setDebug(boolean debug);

    NetworkConfig addNetworkInterceptor(Interceptor interceptor);
}
