package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance (TT) ad SDK's feed ad (the SDK is not served). The stand-in SDK never loads
 * one.
 */
public interface TTFeedAd extends TTNativeAd {
}
