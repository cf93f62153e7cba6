/*
 * Gson model of a short video: model string, title, id, duration, and two nested types for the
 * viewer's interaction flags and the author's details.
 */
package com.bytedance.auto.lite.dataentity.shortvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @SerializedName("video_model")
    @Expose
    public String videoModel;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("video_id")
    @Expose
    public String vid;

    /**
     * Stored as a float, so fractional durations from the JSON are kept.
     */
    @SerializedName("video_duration")
    @Expose
    public float duration;

    @SerializedName("ugc_info")
    @Expose
    public UgcInfo ugcInfo;

    @SerializedName("author_info")
    @Expose
    public Author authorInfo;

    /**
     * Per-viewer flags from ugc_info; each one stays false when its key is missing.
     */
    public static class UgcInfo {
        @SerializedName("has_like")
        @Expose
        public boolean isLike;
        @SerializedName("has_favorite")
        @Expose
        public boolean isFavorite;
        @SerializedName("has_followed")
        @Expose
        public boolean isFollowed;
    }

    /**
     * Author details from author_info; user_id is kept as a string, not a number.
     */
    public static class Author {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("avatar_url")
        @Expose
        public String avatarUrl;
        @SerializedName("user_id")
        @Expose
        public String userId;
    }
}
