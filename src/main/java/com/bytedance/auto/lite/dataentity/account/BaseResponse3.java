package com.bytedance.auto.lite.dataentity.account;

/** The Toutiao open platform's answer wrapping its data (the callers read no field of it yet). */
public class BaseResponse3<T> {
}
