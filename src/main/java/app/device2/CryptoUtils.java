/*
 * Puts AES and XXTEA string encryption and decryption behind one EncryptType switch, and reads
 * OkHttp request bodies and header-named EncryptionConfig classes. Each encrypt and decrypt helper
 * catches its own exception and returns the input unchanged, so a failed operation looks the same
 * to the caller as the NONE case. XXTEA works on UTF-8 bytes and carries them as unwrapped Base64,
 * and decryptXxtea checks for that shape before decoding. readBody strings these together for a
 * request body.
 */
package app.device2;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.util.CodeAES;

import com.ralbetec.jalnoren.network.EncryptionConfig;

import encrypt.EncryptType;
import crypto.HashUtils;
import crypto.XxteaUtils;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 加解密工具
 */
public class CryptoUtils {
    public CryptoUtils() {
    }

    /**
     * An empty decode result is handled like a failure, so the caller gets the original data back.
     */
    public static String decryptAes(String data, String config) {
        try {
            String result = CodeAES.decode(data, config);
            return TextUtils.isEmpty(result) ? data : result;
        } catch (Exception e) {
            return data;
        }
    }

    @TargetApi(8)
    public static String decryptXxtea(String data, String config) {
        try {
            // Input that can't be Base64 is taken as plaintext and returned as is; for example
            // "abc" has length 3 and is never decoded.
            if (!isBase64(data)) {
                return data;
            } else {
                // The key is the config string's UTF-8 bytes, the same conversion encryptXxtea
                // uses, so both directions work with identical key bytes.
                byte[] byteArrary = XxteaUtils.decrypt(Base64.decode(data, Base64.NO_WRAP), config.getBytes("UTF-8"));
                return new String(byteArrary, "UTF-8");
            }
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * method must be non-null, because switching on a null enum throws. Any constant other than
     * NONE, XXTEA or AES yields "" instead of the data. The argument order (method, config, data)
     * differs from the helpers' (data, config).
     */
    public static String decryptWith(EncryptType method, String config, String data) {
        switch (method) {
            case NONE:
                return data;
            case XXTEA:
                return decryptXxtea(data, config);
            case AES:
                return decryptAes(data, config);
            default:
                return "";
        }
    }

    public static String encryptWith(EncryptType method, String config, String data) {
        switch (method) {
            case NONE:
                return data;
            case XXTEA:
                return encryptXxtea(data, config);
            case AES:
                return encryptAes(data, config);
            default:
                return "";
        }
    }

    /**
     * This is only a shape check: non-blank, a length that is a multiple of 4, and only letters,
     * digits, '+', '/' and '='. Padding position isn't checked, so "ab=c" passes.
     */
    private static boolean isBase64(String value) {
        if (value != null && value.trim().length() != 0) {
            if (value.length() % 4 != 0) {
                return false;
            } else {
                char[] chars = value.toCharArray();
                int length = chars.length;

                for (int index = 0; index < length; ++index) {
                    char charValue = chars[index];
                    if ((charValue < 'a' || charValue > 'z') && (charValue < 'A' || charValue > 'Z') &&
                            (charValue < '0' || charValue > '9') && charValue != '+' && charValue != '/' &&
                            charValue != '=') {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public static String encryptAes(String data, String config) {
        try {
            return CodeAES.encode(data, config);
        } catch (Exception e) {
            return data;
        }
    }

    @TargetApi(8)
    public static String encryptXxtea(String data, String config) {
        try {
            // NO_WRAP keeps the output on one line without newline characters, which isBase64
            // would reject on the way back.
            byte[] byteArray = XxteaUtils.encrypt(data.getBytes("UTF-8"), config.getBytes("UTF-8"));
            return Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } catch (Exception e) {
            return data;
        }
    }

    public static String hashString(String string) {
        return HashUtils.hash(string);
    }

    /** Request header naming the header class (a {@link EncryptionConfig}) that signs the request. */
    public static final String DYNAMIC_HEADER = "dynamic-header";

    /**
     * The header class that the request's "dynamic-header" names, made anew; null when the request names
     * none, or a class that can't be made or isn't an {@link EncryptionConfig}.
     */
    public static EncryptionConfig getEncryptionConfig(Request request) {
        String className = request.header(DYNAMIC_HEADER);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. A new instance is made on every call
            // and nothing is cached.
            Object config = Class.forName(className.trim()).getDeclaredConstructor().newInstance();
            return config instanceof EncryptionConfig ? (EncryptionConfig) config : null;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The request's body as text, decrypted with the given type and key where both are given; empty
     * for a request without a body.
     *
     * @param trim whether surrounding white space is dropped
     */
    public static String readBody(Request request, EncryptType type, String key, boolean trim) throws java.io.IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        // The body is copied into a local buffer and read back as UTF-8 text.
        body.writeTo(buffer);
        String text = buffer.readUtf8();
        // Decryption runs only when both a type and a non-empty key are given; otherwise the raw
        // text is returned.
        if (type != null && !TextUtils.isEmpty(key)) {
            text = decryptWith(type, key, text);
        }
        return trim && text != null ? text.trim() : text;
    }
}
