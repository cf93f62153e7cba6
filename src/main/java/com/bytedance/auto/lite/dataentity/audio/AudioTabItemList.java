/*
 * Wraps the JSON "list" array of tabs, each a key and a display name.
 */
package com.bytedance.auto.lite.dataentity.audio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioTabItemList {

    @Expose
    @SerializedName("list")
    public List<TabItem> list;

    /**
     * One tab entry.
     */
    public static final class TabItem {
        @Expose
        @SerializedName("key")
        public String key;

        @Expose
        @SerializedName("name")
        public String name;
    }
}
