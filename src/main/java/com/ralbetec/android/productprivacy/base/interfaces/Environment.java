/*
 * Each environment carries a fixed int code (0, 1, 2). equalTo compares a stored code with it, so
 * TEST.equalTo(1) is true.
 */
package com.ralbetec.android.productprivacy.base.interfaces;

/**
 * The server environment whose privacy pages PrivacyManager.setEnvironment selects.
 */
public enum Environment {
    DEV(0),
    TEST(1),
    RELEASE(2);

    private final int value;

    Environment(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean equalTo(int value) {
        return this.value == value;
    }
}
