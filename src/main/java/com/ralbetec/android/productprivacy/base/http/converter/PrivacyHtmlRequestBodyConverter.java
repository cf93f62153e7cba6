/*
 * Turns a request object into an encrypted text/html body. Gson writes the value as UTF-8 JSON
 * into an okio Buffer, the JSON text is passed to CryptoUtils.encryptWith with the ApiClient key
 * and a timestamp from TimeUtils2, and the encrypted string's bytes become the body.
 */
package com.ralbetec.android.productprivacy.base.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.ApiClient;
import encrypt.EncryptType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

final class PrivacyHtmlRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Labels the encrypted body as text/html even though it carries encrypted JSON.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/html;");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    PrivacyHtmlRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Compresses data into a GZIP byte array and returns null if writing fails.
     */
    private byte[] gzipWrapPostData(byte[] data) {
        GZIPOutputStream gOut = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gOut = new GZIPOutputStream(baos);
            gOut.write(data);
            gOut.flush();
            // finish writes the GZIP trailer, which must happen before toByteArray reads the
            // bytes.
            gOut.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                gOut.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override // retrofit2.Converter
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the writer into the buffer; reading before this could miss JSON still
        // held in the writer.
        jsonWriter.close();
        EncryptType privateKey = ApiClient.getInstance().getEncryptKey();
        // Each conversion takes a fresh timestamp, which goes into encryptWith together with the
        // key.
        String timestamp = TimeUtils2.getTimestamp();
        // new String and getBytes use the platform default charset, which on Android is UTF-8 and
        // so matches the writer.
        String postContent = new String(buffer.readByteArray());
        String encryptPostContent = CryptoUtils.encryptWith(privateKey, timestamp, postContent);
        byte[] bytes = encryptPostContent.getBytes();
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
