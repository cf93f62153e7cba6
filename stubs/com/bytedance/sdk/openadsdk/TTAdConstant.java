package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance (TT) ad SDK's constants (the SDK is not served): the interaction type of an
 * ad that downloads an app.
 */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 2;

    private TTAdConstant() {
    }
}
