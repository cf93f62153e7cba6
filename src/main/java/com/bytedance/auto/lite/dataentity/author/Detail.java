/*
 * Holds an author profile parsed from JSON with Gson, including ids, names, avatars, counters,
 * follow state and a nested background image. It is a plain data holder with no Parcelable
 * support.
 */
package com.bytedance.auto.lite.dataentity.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail {
    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("media_id")
    public long mediaId;

    @Expose
    @SerializedName("name")
    public String name;



    @Expose
    @SerializedName("screen_name")
    public String screenName;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Expose
    @SerializedName("big_avatar_url")
    public String bigAvatarUrl;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("gender")
    public String gender;

    @Expose
    @SerializedName("has_followed")
    public int isFollowed;

    @Expose
    @SerializedName("share_url")
    public String shareUrl;

    @Expose
    @SerializedName("followings_count")
    public int followingsCount;

    @Expose
    @SerializedName("followers_count")
    public int followersCount;

    @Expose
    @SerializedName("user_auth_info")
    public String userAuthInfo;

    @Expose
    @SerializedName("flipchat_invite")
    public String flipchatInvite;

    @Expose
    @SerializedName("req_id")
    public String reqId;

    @Expose
    @SerializedName("bg_image")
    public BgImageBean bg_image;

    @Expose
    @SerializedName("digg_count")
    public int diggCount;


    @Expose
    @SerializedName("pgc_like_count")
    public int pgclickCount;

    @Expose
    @SerializedName("verified_agency")
    public String verified_agency;

    @Expose
    @SerializedName("verified_content")
    public String verifiedContent;

    @Expose
    @SerializedName("publish_count")
    public int publishCount;

    @Expose
    @SerializedName("homepage")
    public String homepage;

    @Expose
    @SerializedName("ugc_publish_media_id")
    public long ugc_publish_media_id;

    @Expose
    @SerializedName("user_decoration")
    public String userDecoration;


    /**
     * The JSON "bg_image" object.
     */
    public static class BgImageBean {

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("audit_status")
        public int auditStatus;

    }
}
