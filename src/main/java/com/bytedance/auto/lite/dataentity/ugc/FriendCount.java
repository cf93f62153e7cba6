/*
 * Gson model of fan and following counts for two account kinds, keyed with the tt_ and aweme_
 * prefixes.
 */
package com.bytedance.auto.lite.dataentity.ugc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendCount {

    @SerializedName("tt_fans_count")
    @Expose
    public int ttFansCount;

    /**
     * Holds tt_following_count despite its name; dyFollowerCount likewise holds
     * aweme_following_count.
     */
    @SerializedName("tt_following_count")
    @Expose
    public int ttFollowerCount;

    @SerializedName("aweme_fans_count")
    @Expose
    public int dyFansCount;

    @SerializedName("aweme_following_count")
    @Expose
    public int dyFollowerCount;
}
