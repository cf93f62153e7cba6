package com.ralbetec.android.modulebase.library.helper;

import com.ralbetec.android.modulebase.library.bean.VideoSettingBean;
import com.ralbetec.android.util.GsonUtils;

import common.KeyValueStore;

/**
 * The settings as the first settings version stored them: one JSON VideoSettingBean in the
 * "video_setting" store. Null when that version never stored any.
 */
class VideoSettingHelper {
    private VideoSettingHelper() {
    }

    static VideoSettingBean getVideoSettingBean() {
        String json = KeyValueStore.open("video_setting").getString("video_setting_bean", "");
        if (json.isEmpty()) {
            return null;
        }
        return GsonUtils.fromJson(json, VideoSettingBean.class);
    }
}
