/*
 * Names the shared-preference file and keys for column configuration, along with the string ids of
 * the app's columns. Stored data is found by these exact strings, so changing a value loses access
 * to entries already saved under it.
 */
package com.ralbetec.android.businessconfig.constant;

public class ColumnConstant {
    //SP name
    public static final String SP_NAME_COLUMN_CONFIG = "sp_name_column_config";

    public static final String SP_KEY_GIF_COUNT = "gif_ani_count";
    public static final String SP_KEY_CUSTOM_COUNT = "custom_count";
    //column id
    public static final String COLUMN_BABY_SEE = "BabySee";
    /**
     * Column ids are compared as exact strings, so case matters, as in "OffLine" and "BabyListen".
     * COLUMN_LISTEN's constant name differs from its value.
     */
    public static final String COLUMN_OFFLINE = "OffLine";
    public static final String COLUMN_BABY_STUDY = "BabyStudy";
    public static final String COLUMN_MINE = "Mine";
    public static final String COLUMN_LISTEN = "BabyListen";
    public static final String COLUMN_H5 = "H5Url";
    //column config

    public static final String SP_KEY_DYNAMIC_EFFECT_GIF_VER = "sp_key_dynamic_effect_gif_ver";
    public static final String SP_KEY_DYNAMIC_EFFECT_CUSTOM_VER = "sp_key_dynamic_effect_custom_ver";

    /**
     * Keys ending in an underscore work as prefixes when text is appended to them. For example,
     * "red_tip_" + COLUMN_MINE gives "red_tip_Mine", so each column gets its own entry, and each
     * _verid key holds the matching version.
     */
    public static final String SP_KEY_COLUMN_CONFIG_ACCOUNT = "account_promotion_";
    public static final String SP_KEY_COLUMN_CONFIG_ACCOUNT_VERID = "account_promotion_verid";
    public static final String SP_KEY_COLUMN_CONFIG_RED_TIP = "red_tip_";
    public static final String SP_KEY_COLUMN_CONFIG_RED_TIP_VERID = "red_tip_verid_";
    public static final String SP_KEY_COLUMN_CONFIG_BUBBLE = "bubble_tip_";
    public static final String SP_KEY_COLUMN_CONFIG_BUBBLE_VERID = "bubble_tip_verid_";
    public static final String SP_KEY_COLUMN_CONFIG_CURRENT_APP_VERSION = "sp_key_column_config_current_app_version";
    public static final String SP_KEY_COLUMN_NEXT_LEVEL_RED_TIP = "next_level_red_tip_";
    public static final String SP_KEY_COLUMN_NEXT_LEVEL_RED_TIP_VERID = "next_level_red_tip_verid_";

}
