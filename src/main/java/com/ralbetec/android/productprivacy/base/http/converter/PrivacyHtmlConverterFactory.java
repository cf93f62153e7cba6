/*
 * Retrofit converter factory that claims only endpoints whose @Headers values contain the fully
 * qualified name of PrivacyHtmlXXTeaHeader. For those it builds Gson-backed converters that
 * encrypt the JSON request as a text/html body and handle the response through
 * PrivacyHtmlResponseBodyConverter; every other endpoint gets null, so Retrofit tries the next
 * factory. One Gson instance, checked non-null at creation, is shared by every converter it makes.
 */
package com.ralbetec.android.productprivacy.base.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.productprivacy.base.http.header.PrivacyHtmlXXTeaHeader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;



import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class PrivacyHtmlConverterFactory extends Converter.Factory {
    private final Gson gson;

    private PrivacyHtmlConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Uses a default Gson with no custom type adapters.
     */
    public static PrivacyHtmlConverterFactory create() {
        return create(new Gson());
    }

    // Only handles calls whose @Headers mention the privacy HTML header
    @Override // retrofit2.Converter.Factory
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method annotations are scanned; parameter annotations are ignored, and the first
        // matching header decides.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String header : headers) {
                    // A substring test, so the class name may appear anywhere in the header
                    // string, for example as its value.
                    if (header.contains(PrivacyHtmlXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
                        return new PrivacyHtmlRequestBodyConverter(this.gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    @Override // retrofit2.Converter.Factory
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit passes the method annotations here, so responses go through the same @Headers
        // test as requests.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String header : headers) {
                    if (header.contains(PrivacyHtmlXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));
                        return new PrivacyHtmlResponseBodyConverter(this.gson, adapter);
                    }
                }
            }
        }
        return null;
    }

    public static PrivacyHtmlConverterFactory create(Gson gson) {
        // Fails fast with a NullPointerException naming gson rather than later inside a converter.
        Objects.requireNonNull(gson, "gson == null");
        return new PrivacyHtmlConverterFactory(gson);
    }
}
