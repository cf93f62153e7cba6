package com.bytedance.ttnet.utils;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for RetrofitUtils of ByteDance's TTNet (not served): a Retrofit for a base url on the served
 * OkHttp client, with the given interceptors, body converter and call adapter.
 */
public final class RetrofitUtils {
    private RetrofitUtils() {
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<Interceptor> interceptors,
                                            Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build());
        if (converterFactory != null) {
            builder.addConverterFactory(converterFactory);
        }
        if (callAdapterFactory != null) {
            builder.addCallAdapterFactory(callAdapterFactory);
        }
        return builder.build();
    }

    public static <T> T createService(Retrofit retrofit, Class<T> service) {
        return retrofit == null ? null : retrofit.create(service);
    }
}
