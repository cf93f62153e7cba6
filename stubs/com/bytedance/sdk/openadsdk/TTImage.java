package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance (TT) ad SDK's ad picture (the SDK is not served).
 */
public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
