package com.ralbetec.jalnoren.core.util;

import app.device2.CryptoUtils;

import encrypt.EncryptType;

public final class EncryptUtil {
    private EncryptUtil() {
    }

    /** The text decrypted with the method and key (text that is not of the method comes back as it is). */
    public static String decrypt(EncryptType type, String key, String text) {
        return CryptoUtils.decryptWith(type, key, text);
    }
}
