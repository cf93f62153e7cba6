package com.bytedance.auto.lite.dataentity.audio;

import com.google.gson.u.a;
import com.google.gson.u.c;

import java.util.List;

/**
 * Holds a list of TabItem entries, each with a key and a name.
 */
public class AudioTabItemList {

    @a
    @c("list")
    public List<TabItem> list;

    public static final class TabItem {
        @a
        @c("key")
        public String key;

        @a
        @c("name")
        public String name;
    }
}
