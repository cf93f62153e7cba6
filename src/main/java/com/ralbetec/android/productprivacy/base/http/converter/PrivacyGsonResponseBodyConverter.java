/*
 * Reads the whole response body as a string, decrypts it with the ApiClient key and a freshly
 * taken timestamp, and parses the resulting JSON with the Gson adapter for the target type.
 */
package com.ralbetec.android.productprivacy.base.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.ApiClient;
import encrypt.EncryptType;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

final class PrivacyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    PrivacyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override // retrofit2.Converter
    public T convert(ResponseBody value) throws IOException {
        String timestamp = TimeUtils2.getTimestamp();
        EncryptType privateKey = ApiClient.getInstance().getEncryptKey();
        // string() reads and consumes the body, so it can be read only once.
        String encryptedResponse = value.string();
        String decryptedResponse = CryptoUtils.decryptWith(privateKey, timestamp, encryptedResponse);
        // fromJson throws IOException on malformed JSON, which fails the call.
        return this.adapter.fromJson(decryptedResponse);
    }
}
