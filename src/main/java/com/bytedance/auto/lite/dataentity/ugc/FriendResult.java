/*
 * One page of Friend entries with paging state: a has-more flag, the next-page offset and
 * max_time.
 */
package com.bytedance.auto.lite.dataentity.ugc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendResult {

    /**
     * Stays null when user_list is absent, so callers must handle a missing list.
     */
    @SerializedName("user_list")
    @Expose
    public List<Friend> list;

    @SerializedName("has_more")
    @Expose
    public boolean hasMore;

    /**
     * 表示分页下一页偏移量
     */
    @SerializedName("offset")
    @Expose
    public long offset;

    @SerializedName("max_time")
    @Expose
    public long maxTime;
}
