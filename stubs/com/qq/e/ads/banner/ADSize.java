package com.qq.e.ads.banner;

/**
 * Stand-in for the GDT ad SDK's banner sizes (the SDK is not served).
 */
public enum ADSize {
    BANNER
}
