/*
 * A Retrofit converter factory that claims only methods whose @Headers mention
 * SharjahHeader.SHARJAH_HEADER_PATH. For those methods it serialises the request with one shared
 * Gson and runs the text through the encryption CoreManager currently selects, and it decrypts
 * typed replies before parsing them. The encryption type is read at each conversion, not when the
 * converter is made.
 */
package com.ralbetec.jalnoren.android.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.core.util.CoreManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.device2.CryptoUtils;
import encrypt.EncryptType;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * The body converter of the Sharjah SDK's requests (those whose headers name SharjahHeader): a request body
 * is its JSON, encrypted as CoreManager says (XXTEA with the SDK's key, or not at all), sent as
 * application/octet-stream; a JSON reply is decrypted the same way. Other requests are left to the other
 * converters.
 */
public final class SharjahGsonConverterFactory extends Converter.Factory {
    /**
     * Every claimed body is sent under this type, including when the selected encryption leaves
     * the JSON as it is.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
    private final Gson gson = new Gson();

    private SharjahGsonConverterFactory() {
    }

    public static SharjahGsonConverterFactory create() {
        return new SharjahGsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask the next registered factory, so requests without
        // the SDK header keep their normal converter.
        if (!isSharjahRequest(methodAnnotations)) {
            return null;
        }
        // The cast lets the adapter take the Object that Retrofit hands in; the adapter is looked
        // up once per method and the lambda reuses it for every call.
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return value -> RequestBody.create(encrypt(adapter.toJson(value)), MEDIA_TYPE);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A method declared to return ResponseBody gets null here, so it receives the raw,
        // undecrypted body; of SharjahApi's methods that is postEvents and postActive, while
        // postPushClick's ApiResponse goes through the decryption below.
        if (type == ResponseBody.class || !isSharjahRequest(annotations)) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            // try-with-resources closes the body after string() has read it whole, also when
            // decryption or parsing throws.
            try (ResponseBody closing = body) {
                // Type and key come from the same EncryptType lookup that encrypt() uses, so
                // replies are read with the scheme in force at that moment.
                EncryptType encryptType = CoreManager.getInstance().getEncryptType();
                return adapter.fromJson(CryptoUtils.decryptWith(encryptType, encryptType.getKey(), closing.string()));
            }
        };
    }

    private static String encrypt(String json) {
        EncryptType encryptType = CoreManager.getInstance().getEncryptType();
        return CryptoUtils.encryptWith(encryptType, encryptType.getKey(), json);
    }

    private static boolean isSharjahRequest(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    if (header.contains(SharjahHeader.SHARJAH_HEADER_PATH)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
