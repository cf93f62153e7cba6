/*
 * Picks how Retrofit turns call bodies to and from JSON by reading each method's @Headers values.
 * A header string containing the class name of StoryBusinessXXTeaHeader or BusinessXXTeaHeader
 * gets the Business converters, which use an encryption key from TimeUtils2. A header string
 * naming StoryAnalysisXXTeaHeader gets the plain Gson converter pair. In every case a Gson
 * TypeAdapter is resolved for the target type and handed to the chosen converter together with the
 * shared Gson instance.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.header.StoryAnalysisXXTeaHeader;
import com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;



import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Shared by every converter this factory builds; it supplies the type adapters and, for
     * requests, the JSON writer.
     */
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns on the first header string that matches either rule, so an earlier business
        // match wins over a later analysis match; strings matching neither are skipped.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                for (String it : ((Headers) annotation).value()) {
                    // This is a substring test, so a header value matches whenever the full class
                    // name appears anywhere inside it.
                    if (it.contains(StoryBusinessXXTeaHeader.class.getName()) || it.contains(BusinessXXTeaHeader.class.getName())) {
                        TypeAdapter<?> typeAdapter = this.gson.getAdapter(TypeToken.get(type));
                        return new BusinessGsonRequestBodyConverter<>(
                                this.gson,
                                typeAdapter);
                    } else if (it.contains(StoryAnalysisXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
                        return new GsonRequestBodyConverter<>(
                                this.gson,
                                adapter);
                    }
                }
            }
        }
        // Null tells Retrofit this factory declines, so a method without a matching header falls
        // through to the next registered converter factory.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit passes the method annotations here, so the same @Headers rules choose the
        // response converter as chose the request one.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String it : ((Headers) annotation).value()) {
                    if (it.contains(StoryBusinessXXTeaHeader.class.getName()) || it.contains(BusinessXXTeaHeader.class.getName())) {
                        TypeAdapter<?> typeAdapter = this.gson.getAdapter(TypeToken.get(type));
                        return new BusinessGsonResponseBodyConverter<>(
                                this.gson,
                                typeAdapter);
                    } else if (it.contains(StoryAnalysisXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
                        return new GsonResponseBodyConverter<>(
                                this.gson,
                                adapter);
                    }
                }
            }
        }
        // No matching header, so Retrofit tries later factories for the response type.
        return null;
    }

    public static GsonConverterFactory create(Gson gson) {
        // Fails fast with a NullPointerException, so a null Gson never reaches a converter.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }
}
