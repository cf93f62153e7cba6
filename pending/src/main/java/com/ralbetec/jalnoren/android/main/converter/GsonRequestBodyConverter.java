/*
 * Turns an outgoing Retrofit body into encrypted bytes. convert serializes the value to JSON
 * through the Gson adapter into an in-memory Okio buffer. It then encrypts that text with
 * ApiClient's crypto option and a key from SharjahProjectHelper. The encrypted string's bytes are
 * sent as an octet-stream RequestBody.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.network.ApiClient;

import app.device2.CryptoUtils;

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

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Declared as raw bytes because the body carries encrypted text rather than readable JSON.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    /**
     * Encoding the JSON writer uses when turning characters into bytes in the buffer.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    /**
     * Adapter the factory resolved for the declared body type; it does the field-by-field
     * serialization.
     */
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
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
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing the JsonWriter also flushes and closes the OutputStreamWriter, so every
        // character reaches the buffer; reading the buffer before this point could return
        // truncated JSON.
        jsonWriter.close();
        // Drains the buffer into a String and encrypts it; the variable holds the encrypted
        // string's bytes.
        byte[] gzipData = CryptoUtils.encryptWith(ApiClient.getInstance().getCryptoOption(), SharjahProjectHelper.getXxteaKey(), new String(buffer.readByteArray())).getBytes();
        return RequestBody.create(MEDIA_TYPE, gzipData);
    }
}
