/*
 * Resolves the encryption type for a config, returning XXTEA for any config passed in, null
 * included.
 */
package com.ralbetec.jalnoren.network;

import encrypt.EncryptType;

final public class EncryptionHelper {

    public static EncryptType getEncryptType(EncryptionConfig config) {
        return EncryptType.XXTEA;
    }
}
