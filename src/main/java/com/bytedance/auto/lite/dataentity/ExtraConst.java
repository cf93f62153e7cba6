/*
 * Defines the string keys used to put and read values in a Bundle, so sender and receiver use the
 * same key.
 */
package com.bytedance.auto.lite.dataentity;

/**
 * bundle常量
 */

public class ExtraConst {
    public static final String VIDEO_LIST = "video_list";
    //当前进来的时候播放视频的position
    public static final String VIDEO_INDEX = "video_index";
    public static final String MEDIAITEM = "media_item";

    public static final String CONTENT_LIST = "content_list";
    //标记进入播放器是竖屏还是横屏
    public static final String SCREEN_TYPE = "screen_type";

    /**
     * The key string is "search_type" even though the constant is named SEARCH_TAB.
     */
    public static final String SEARCH_TAB = "search_type";

    public static final String AUDIO_LIST_CATEGORY = "audio_category";
    public static final String AUDIO_LIST_INDEX = "audio_list_index";
    public static final String AUTHOR_POS = "author_pos";

    public static final String USER_ID = "user_id";
    public static final String VIDEO_MOTOR_LIST = "video_motor_list";
    /**
     * The key string differs from the constant name: "album_current_position".
     */
    public static final String ALBUM_AUDIO_POS = "album_current_position";
}
