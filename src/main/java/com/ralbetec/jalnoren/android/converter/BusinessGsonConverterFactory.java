/*
 * Retrofit converter factory that handles only API methods whose @Headers annotation has a value
 * containing the fully qualified name of BusinessXXTeaHeader. For those methods it builds a Gson
 * TypeAdapter for the body type and wraps it in the request converter, which encrypts outgoing
 * JSON, or in the response converter, which decrypts incoming text before parsing. For every other
 * method both lookups return null, so Retrofit passes them to the next registered converter
 * factory.
 */
package com.ralbetec.jalnoren.android.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import logging.Logger2;


import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class BusinessGsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static BusinessGsonConverterFactory create() {
        // Each call builds a new Gson with default settings.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static BusinessGsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here, so the converters built later can use it without checks.
        Objects.requireNonNull(gson, "gson == null");
        return new BusinessGsonConverterFactory(gson);
    }

    private final Gson gson;

    private BusinessGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                      Annotation[] annotations,
                                                      Annotation[] methodAnnotations,
                                                      Retrofit retrofit) {
        Logger2.d("asd","GsonConverterFactory: req");
        // Matching is a substring test: any header string that includes the qualified class name,
        // with or without other text around it, selects this factory.
        for (Annotation annotation : methodAnnotations)  {
            if (annotation instanceof Headers) {
                String[] value = ((Headers) annotation).value();
                for (String s : value) {
                    if (s.contains(BusinessXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new BusinessGsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Returning null tells Retrofit this factory does not handle the type, so later factories
        // are tried.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                        Annotation[] annotations,
                                                        Retrofit retrofit) {
        Logger2.d("asd", "GsonConverterFactory: req");
        // Retrofit passes the service method's annotations here, so the same @Headers marker
        // drives both directions.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] value = ((Headers) annotation).value();
                for (String s : value) {
                    if (s.contains(BusinessXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new BusinessGsonResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }
}
