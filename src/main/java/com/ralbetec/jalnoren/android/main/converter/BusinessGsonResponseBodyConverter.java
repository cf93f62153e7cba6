/*
 * Turns an encrypted response back into an object. The whole body text is decrypted with
 * ApiClient's crypto option and the TimeUtils2 key, logged at debug level, and then parsed by the
 * Gson adapter.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.ApiClient;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

import logging.Logger2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BusinessGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the entire body into memory as one string before decrypting it.
        String fromJson = CryptoUtils.decryptWith(ApiClient.getInstance().getCryptoOption(), TimeUtils2.getXxteaKey(), value.string());
        Logger2.debug("ad", "data: " + fromJson);
        return this.adapter.fromJson(fromJson);
    }
}
