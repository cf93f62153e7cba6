package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platform enum (com.umeng.umsdk share-core, not served): only the
 * platforms the app names. No share or third-party sign-in runs through it.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, MORE
}
