/*
 * Serialized wrapper for a cached list of contents with a time and a version, each 0 when the key
 * is absent.
 */
package com.bytedance.auto.lite.dataentity.shortvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CachedContent<T> {

    @SerializedName("contents")
    @Expose
    public List<T> contents;

    @SerializedName("time")
    @Expose
    public long time = 0L;

    @SerializedName("version")
    @Expose
    public int version = 0;
}
