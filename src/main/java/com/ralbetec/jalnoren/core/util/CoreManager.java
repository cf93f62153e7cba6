package com.ralbetec.jalnoren.core.util;

import android.content.Context;

import encrypt.EncryptType;

/**
 * The analytics core's state: the application context and the encryption (with its key) of the requests
 * that its converters write.
 */
public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private static Context context;

    private EncryptType encryptType = EncryptType.NONE;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        CoreManager.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public EncryptType getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(EncryptType encryptType) {
        this.encryptType = encryptType;
    }
}
