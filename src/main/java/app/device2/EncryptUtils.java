package app.device2;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.EncryptionConfig;

import java.io.IOException;

import encrypt.EncryptType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Reads a request's encryption: the class that its "dynamic-header" header names, and its body in
 * plain text.
 */
public final class EncryptUtils {
    public static final String DYNAMIC_HEADER = "dynamic-header";

    private EncryptUtils() {
    }

    /**
     * The EncryptionConfig named by the request's dynamic-header, or null where it names none or a
     * class that can't be made.
     */
    public static EncryptionConfig getEncryptionConfig(Request request) {
        String className = request == null ? null : request.header(DYNAMIC_HEADER);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Object config = Class.forName(className.trim()).getDeclaredConstructor().newInstance();
            return config instanceof EncryptionConfig ? (EncryptionConfig) config : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * The body as text, decrypted with the given type and key where both are given. An empty string
     * for a request without a body.
     *
     * @param trim whether surrounding white space is dropped
     */
    public static String readBody(Request request, EncryptType type, String key, boolean trim) throws IOException {
        RequestBody body = request == null ? null : request.body();
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String text = buffer.readUtf8();
        if (type != null && !TextUtils.isEmpty(key)) {
            text = CryptoUtils.decryptWith(type, key, text);
        }
        return trim && text != null ? text.trim() : text;
    }
}
