/*
 * Reads the whole response body as text and decrypts it with ApiClient's key and a TimeUtils2
 * parameter. It then parses the resulting JSON with the adapter chosen by the factory.
 */
package com.ralbetec.jalnoren.android.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.ApiClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

import logging.Logger2;

final class BusinessGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() loads the full body into memory and closes it, so the body cannot be read a
        // second time.
        String decrypt = CryptoUtils.decryptWith(ApiClient.getInstance().getEncryptKey(), TimeUtils2.getEncryptParam(), value.string());
        Logger2.d("ad","data: " + decrypt );
        return this.adapter.fromJson(decrypt);
    }
}
