/*
 * Shared keys and codes: the cache directory name, the stored-config key, and show indexes 1 to 3
 * for video, audio and app prompts.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

public class VipNotifyConstants {

    public static final String CACHE_DIR_TIP = "MP3_TIP_ZONE";  //缓存目录

    public static final String KEY_VIP_NOTIFY_CACHE = "KEY_VIP_NOTIFY_CACHE";   //本地存储字段

    public static final int VIDEO_NOTIFY = 1;
    public static final int AUDIO_NOTIFY = 2;
    public static final int APP_NOTIFY = 3;

}
