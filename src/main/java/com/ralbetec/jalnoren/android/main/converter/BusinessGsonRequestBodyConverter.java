/*
 * Request-side converter for calls marked with a business header. It writes the body as JSON into
 * an Okio buffer, encrypts the text with ApiClient's crypto option and the TimeUtils2 key, and
 * sends the resulting bytes as an octet-stream.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.ApiClient;

import app.device2.CryptoUtils;
import app.device2.TimeUtils2;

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

final class BusinessGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Octet-stream, since the payload is ciphertext and not JSON.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    /**
     * Adapter for the request type, resolved once by the factory and reused on every call.
     */
    private final TypeAdapter<T> adapter;

    BusinessGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private byte[] gzipWrapPostData(byte[] data) {
        GZIPOutputStream gzip = null;
        try {
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                gzip = new GZIPOutputStream(os);
                gzip.write(data);
                gzip.flush();
                gzip.finish();
                byte[] ret = os.toByteArray();
                try {
                    gzip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    gzip.close();
                    return null;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return null;
                }
            }
        } catch (Throwable th) {
            try {
                gzip.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, t);
        // Must run before readByteArray: closing flushes the writer chain into the buffer.
        jsonWriter.close();
        // Uses the TimeUtils2 key, the same key the business response converter decrypts with, and
        // ApiClient's current crypto option.
        byte[] gzipData = CryptoUtils.encryptWith(ApiClient.getInstance().getCryptoOption(), TimeUtils2.getXxteaKey(), new String(buffer.readByteArray())).getBytes();
        return okhttp3.RequestBody.create(MEDIA_TYPE, gzipData);
    }
}
