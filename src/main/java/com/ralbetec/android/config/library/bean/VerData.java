package com.ralbetec.android.config.library.bean;

/** Version information sent with the config; isRelease 1 marks a released version. */
public class VerData {
    private int isRelease;

    public int getIsRelease() {
        return isRelease;
    }
}
