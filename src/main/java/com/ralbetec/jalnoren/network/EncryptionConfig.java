/*
 * Supplies an encryption type and an XXTEA key string, plus a hook that returns a Request derived
 * from the real one and may throw IOException.
 */
package com.ralbetec.jalnoren.network;

import java.io.IOException;

import encrypt.EncryptType;
import okhttp3.Request;

public interface EncryptionConfig {

    EncryptType getEncryptType();

    Request getHeaderStr(Request realRequest) throws IOException;

    String getXXteaKey();
}
