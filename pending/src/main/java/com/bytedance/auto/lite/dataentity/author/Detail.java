package com.bytedance.auto.lite.dataentity.author;

import com.google.gson.u.a;
import com.google.gson.u.c;

/**
 * Java field names do not always match their keys, so look fields up by key.
 */
public class Detail {
    @a
    @c("user_id")
    public long userId;

    @a
    @c("media_id")
    public long mediaId;

    @a
    @c("name")
    public String name;



    @a
    @c("screen_name")
    public String screenName;

    @a
    @c("avatar_url")
    public String avatarUrl;

    @a
    @c("big_avatar_url")
    public String bigAvatarUrl;

    @a
    @c("description")
    public String description;

    /**
     * Kept as a String, unlike the long userId and mediaId.
     */
    @a
    @c("create_time")
    public String createTime;

    @a
    @c("status")
    public int status;

    @a
    @c("gender")
    public String gender;

    /**
     * Holds has_followed as an int, not a boolean.
     */
    @a
    @c("has_followed")
    public int isFollowed;

    @a
    @c("share_url")
    public String shareUrl;

    @a
    @c("followings_count")
    public int followingsCount;

    @a
    @c("followers_count")
    public int followersCount;

    @a
    @c("user_auth_info")
    public String userAuthInfo;

    @a
    @c("flipchat_invite")
    public String flipchatInvite;

    @a
    @c("req_id")
    public String reqId;

    @a
    @c("bg_image")
    public BgImageBean bg_image;

    @a
    @c("digg_count")
    public int diggCount;


    /**
     * Holds pgc_like_count; the field name is spelled pgclickCount.
     */
    @a
    @c("pgc_like_count")
    public int pgclickCount;

    @a
    @c("verified_agency")
    public String verified_agency;

    @a
    @c("verified_content")
    public String verifiedContent;

    @a
    @c("publish_count")
    public int publishCount;

    @a
    @c("homepage")
    public String homepage;

    @a
    @c("ugc_publish_media_id")
    public long ugc_publish_media_id;

    @a
    @c("user_decoration")
    public String userDecoration;


    public static class BgImageBean {

        @a
        @c("url")
        public String url;

        @a
        @c("audit_status")
        public int auditStatus;

    }
}
