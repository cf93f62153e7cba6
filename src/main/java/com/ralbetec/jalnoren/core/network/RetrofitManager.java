package com.ralbetec.jalnoren.core.network;

import com.ralbetec.jalnoren.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.network2.HeaderInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the SDKs on the network core (the analytics SDK): the converters they add come before
 * Gson, and a request's "dynamic-header" class signs it, as on the app's client (ApiClient), whose host
 * is the base for relative paths.
 */
public final class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private Retrofit retrofit;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /** Adds a converter once: one of the same class that is already there keeps its place. */
    public synchronized RetrofitManager addConverterFactory(Converter.Factory factory) {
        for (Converter.Factory added : converterFactories) {
            if (added.getClass() == factory.getClass()) {
                return this;
            }
        }
        converterFactories.add(factory);
        retrofit = null;
        return this;
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(ApiClient.getInstance().getBaseUrl())
                    .client(new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build());
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            retrofit = builder.addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build();
        }
        return retrofit.create(service);
    }
}
