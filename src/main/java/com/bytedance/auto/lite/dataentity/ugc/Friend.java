/*
 * Gson model of one user entry in a friend list, with a user-type code and a follow type.
 */
package com.bytedance.auto.lite.dataentity.ugc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Friend {

    /**
     * The two codes userType may hold; nothing in this class checks that it holds one of them.
     */
    public static final int DOUYIN = 1128;
    public static final int TOUTIAO = 13;

    @SerializedName("user_id")
    @Expose
    public String id;

    @SerializedName("avatar_url")
    @Expose
    public String image;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("follower_count")
    @Expose
    public int followerCount;


    /**
     * {@link #DOUYIN}/
     * {@link #TOUTIAO}
     */
    @SerializedName("user_type")
    @Expose
    public int userType;

    /**
     * Kept as a raw string and not mapped to any constant here.
     */
    @SerializedName("follow_type")
    @Expose
    public String followType;
}
