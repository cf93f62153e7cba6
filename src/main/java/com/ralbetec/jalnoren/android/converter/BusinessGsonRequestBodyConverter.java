/*
 * Serializes a request object to JSON with its Gson adapter and encrypts the JSON text with
 * ApiClient's key and a TimeUtils2 parameter. It then sends the ciphertext string's bytes as the
 * request body.
 */
package com.ralbetec.jalnoren.android.converter;

import logging.Logger2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

final class BusinessGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private byte[] gzipWrapPostData(byte[] plainBytes) {
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(plainBytes);
            gzip.flush();
            gzip.finish();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzip != null) {
                    gzip.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Logger2.d("asd","req convert: ");
        Buffer buffer = new Buffer();
        // The okio Buffer collects the bytes, and the writer encodes characters into it as UTF-8.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's buffered characters into the Buffer; reading
        // before this could yield partial or empty JSON.
        jsonWriter.close();
        // new String(byte[]) and getBytes() below use the platform default charset, UTF-8 on
        // Android, matching the writer; the key and parameter are fetched on every call.
        String encrypt = CryptoUtils.encryptWith(ApiClient.getInstance().getEncryptKey(), TimeUtils2.getEncryptParam(), new String(buffer.readByteArray()));
        byte[] body = encrypt.getBytes();
        // The content type stays application/json with UTF-8 although the bytes are the encrypted
        // text.
        return RequestBody.create(MEDIA_TYPE, body);
    }
}
