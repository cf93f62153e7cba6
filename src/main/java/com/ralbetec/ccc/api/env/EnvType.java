package com.ralbetec.ccc.api.env;

/**
 * The server environment the device (3C) services talk to.
 */
public enum EnvType {
    DEV,
    STAGING,
    RELEASE
}
