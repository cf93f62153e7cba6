package com.ralbetec.android.sign.util;

import android.text.TextUtils;

import com.ralbetec.android.sign.SignatureVerify;

/**
 * 值解码类
 */
public class ValueDecoder {
    /**
     * Null or empty input gives an empty string. Only text starting with jalnoren is passed to
     * SignatureVerify.decode. Any other text is returned unchanged.
     */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.startsWith("jalnoren")) {
            return SignatureVerify.decode(text);
        }
        return text;
    }
}
