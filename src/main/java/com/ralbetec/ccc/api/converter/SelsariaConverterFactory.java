/*
 * Plugs into Retrofit as a converter factory. It claims only the methods whose @Headers name the
 * device header, serialises their bodies with Gson, and encrypts them on the way out. Replies are
 * decrypted and then parsed on the way in.
 */
package com.ralbetec.ccc.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.ApiClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import app.device2.CryptoUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Bodies of the device (3C) service calls, the methods whose headers name SelsariaXXTeaHeader: JSON,
 * passed through the encryption that ApiClient's encrypt key selects. Other methods are left to the
 * other converters.
 */
public final class SelsariaConverterFactory extends Converter.Factory {
    /**
     * Any method-level header value containing this fully qualified name matches. Moving or
     * renaming that class without changing this string stops the matching.
     */
    private static final String HEADER = "com.ralbetec.ccc.api.SelsariaXXTeaHeader";
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private SelsariaConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * This uses a Gson with default settings, so only Gson's standard field naming applies.
     */
    public static SelsariaConverterFactory create() {
        return new SelsariaConverterFactory(new Gson());
    }

    private static boolean isSelsaria(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    if (header.contains(HEADER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null makes Retrofit ask the next converter factory for this method.
        if (!isSelsaria(methodAnnotations)) {
            return null;
        }
        // The adapter is looked up once per method and reused for every call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            @SuppressWarnings("unchecked")
            String json = ((TypeAdapter<Object>) adapter).toJson(value);
            // ApiClient's key is read on each call, not when the converter is made, so a changed
            // key applies to later requests.
            String body = CryptoUtils.encryptWith(ApiClient.getInstance().getEncryptKey(), "", json);
            return RequestBody.create(JSON, body.getBytes(StandardCharsets.UTF_8));
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This uses the same method-annotation test as the request side, so both directions of one
        // method are either encrypted or left alone.
        if (!isSelsaria(annotations)) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            try {
                String body = CryptoUtils.decryptWith(ApiClient.getInstance().getEncryptKey(), "", value.string());
                return adapter.fromJson(body);
            } finally {
                // This runs even when decryption or parsing throws, so the body is closed on
                // failure too.
                value.close();
            }
        };
    }
}
