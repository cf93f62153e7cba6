/*
 * Gson model of one user content item, which can be audio, video, long video, article or two other
 * video kinds. getViewType maps the raw string type to one of six int codes.
 */
package com.bytedance.auto.lite.dataentity.ugc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UgcContent {

    /**
     * Codes 1 to 6 returned by getViewType; any type not listed yields -1 instead.
     */
    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
    public static final int LONG_VIDEO = 3;
    public static final int ARTICLE = 4;
    public static final int DOUYIN_VIDEO = 5;
    public static final int DOUYIN_VIDEO_WORKS = 6;

    @SerializedName("item_name")
    @Expose
    public String name;

    @SerializedName("item_photo")
    @Expose
    public String image;

    @SerializedName("item_duration")
    @Expose
    public double duration;

    /**
     * The numeric ids are longs, while vid and monologueId stay strings.
     */
    @SerializedName("item_id")
    @Expose
    public long id;

    @SerializedName("item_album_id")
    @Expose
    public long albumId;

    @SerializedName("item_group_id")
    @Expose
    public long groupId;

    @SerializedName("author_name")
    @Expose
    public String authorName;

    @SerializedName("author_uid")
    @Expose
    public long authorId;

    @SerializedName("item_play_number")
    @Expose
    public long watchCount;

    @SerializedName("item_type")
    @Expose
    public String type;

    @SerializedName("item_monologue_id")
    @Expose
    public String monologueId;

    @SerializedName("item_release_time")
    @Expose
    public long createTime;

    @SerializedName("item_digg_count")
    @Expose
    public long digCount;

    @SerializedName("item_vid")
    @Expose
    public String vid;

    /**
     * Calls equals on each literal, so a null type falls through to -1 without throwing. Matching
     * is exact and case-sensitive: "lvideo" gives LONG_VIDEO (3), while "Video" or "douyin" gives
     * -1.
     */
    public int getViewType() {
        if ("audio".equals(type)) {
            return AUDIO;
        } else if ("video".equals(type)) {
            return VIDEO;
        } else if ("lvideo".equals(type)) {
            return LONG_VIDEO;
        } else if ("article".equals(type)) {
            return ARTICLE;
        } else if ("douyin_video".equals(type)) {
            return DOUYIN_VIDEO;
        } else if ("douyin_works".equals(type)) {
            return DOUYIN_VIDEO_WORKS;
        } else {
            return -1;
        }
    }
}
