/*
 * Keeps one shared Retrofit.Builder behind a lazily created singleton, preloaded with a Gson
 * converter and an asynchronous RxJava2 call adapter. Extra converter factories are deduplicated
 * by class name through converterNames and, where reflection allows, inserted ahead of the
 * existing ones so they are asked before Gson. buildRetrofit attaches a client, built through
 * HttpClientManager when none is given, and builds a Retrofit from the shared builder, so base URL
 * and converters set earlier carry into every instance.
 */
package com.ralbetec.jalnoren.network;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.common.base.Preconditions;

/**
 * Retrofit管理器
 */
class RetrofitManager {

    private static volatile RetrofitManager instance;

    private Retrofit.Builder retrofitBuilder;
    /**
     * Class names of registered factories, the call adapter included; a factory whose class name
     * is listed is not added again.
     */
    private List<String> converterNames;

    private RetrofitManager() {
        converterNames = new ArrayList<>();
        retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        converterNames.add(GsonConverterFactory.class.getName());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        converterNames.add(RxJava2CallAdapterFactory.class.getName());
    }

    /**
     * Used when the builder's list cannot be reached: the factory is appended, so it is asked
     * after Gson, and its name is still recorded so duplicates stay blocked.
     */
    private void addConverterFactoryQuietly(Converter.Factory factory, String name, String message) {
        retrofitBuilder.addConverterFactory(factory);
        converterNames.add(name);
    }

    /**
     * Returns true when the class name is not yet listed, and false, with a log line, when it is.
     */
    private <T> boolean isConverterRegistered(T object) {
        String className = object.getClass().getName();
        boolean result = converterNames.contains(className);
        if (result) {
            Logger2.d("bbnetwork", "【" + className + "】" + "已存在");
        }
        return !result;
    }

    protected static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    RetrofitManager addConverterFactory(Converter.Factory factory) {
        Preconditions.checkNotNull(factory, "convert factory == null");
        // Locks on the class object, as getInstance() does, so the duplicate check and the add
        // happen as one step.
        synchronized (RetrofitManager.class) {
            // A false result means the class name is already recorded, so a duplicate returns here
            // with nothing changed.
            if (!isConverterRegistered(factory)) {
                return this;
            }
            String name = factory.getClass().getName();
            try {
                Field converterFactoryFiled = Retrofit.Builder.class.getDeclaredField("converterFactories");
                converterFactoryFiled.setAccessible(true);
                List<Converter.Factory> converterFactories = (List<Converter.Factory>) converterFactoryFiled.get(retrofitBuilder);
                if (converterFactories != null) {
                    if (GsonConverterFactory.class.getName().equals(name)) {
                        retrofitBuilder.addConverterFactory(factory);
                    } else {
                        // Index 0 puts newer factories first: starting from [Gson], adding A then
                        // B gives [B, A, Gson], and Retrofit asks them in that order.
                        converterFactories.add(0, factory);
                    }
                } else {
                    retrofitBuilder.addConverterFactory(factory);
                }
                converterNames.add(name);
            } catch (NoSuchFieldException e) {
                String message = "NoSuchFieldException";
                addConverterFactoryQuietly(factory, name, message);
            } catch (IllegalArgumentException e) {
                String message = "IllegalArgumentException";
                addConverterFactoryQuietly(factory, name, message);
            } catch (IllegalAccessException e) {
                String message = "IllegalAccessException";
                addConverterFactoryQuietly(factory, name, message);
            } catch (Exception e) {
                String message = e.getMessage();
                addConverterFactoryQuietly(factory, name, message);
            }
        }
        return this;
    }

    Retrofit buildRetrofit(OkHttpClient okHttpClient, HttpClientManager httpClientManager) {
        // A null client means one is built from the given manager, or from the singleton manager
        // when that is null too.
        if (okHttpClient == null) {
            if (httpClientManager != null) {
                okHttpClient = httpClientManager.build();
            } else {
                okHttpClient = HttpClientManager.getInstance().build();
            }
        }
        // client() replaces any client left on the shared builder by an earlier call;
        // Retrofit.Builder.build() throws IllegalStateException if no base URL was set.
        return retrofitBuilder.client(okHttpClient).build();
    }

    RetrofitManager setBaseUrl(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
        return this;
    }
}
