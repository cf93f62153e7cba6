/*
 * Declares the settings kept under the aweme_settings storage key, with SettingsMigration as the
 * migration source for keys missing from storage. Each getter's annotation names its JSON key and
 * gives its default, either as a literal (defaultBoolean, defaultInt) or through a
 * DefaultValueProvider class. global_tips also names a TypeConverter that turns its stored string
 * into a GlobalTips object. AwemeSettings$$Impl follows these annotations: it returns the literal
 * defaults, calls the provider classes for global_tips and ttplayer_enabled, and parses
 * global_tips with GlobalTipsConverter. Because the defaults appear both here and in
 * AwemeSettings$$Impl, changing one means changing the other.
 */
package com.ss.android.ugc.aweme.setting.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.ss.android.ugc.aweme.setting.support.GlobalTipsDefaultValue;
import com.ss.android.ugc.aweme.setting.support.GlobalTipsConverter;
import com.ss.android.ugc.aweme.setting.support.SettingsMigration;
import com.ss.android.ugc.aweme.setting.support.TtPlayerDefaultValue;

@Settings(storageKey = "aweme_settings",migrations = {SettingsMigration.class})
public interface AwemeSettings extends ISettings {

    /**
     * AwemeSetting移植
     */
    @AppSettingGetter(key = "fresh_animation", defaultBoolean = false , desc = "AwemeSetting移植", owner = "aweme")
    boolean isFreshAnimation();

    /**
     * AwemeSetting移植
     */
    @AppSettingGetter(key = "global_tips", desc = "AwemeSetting移植", owner = "aweme")
    @DefaultValueProvider(GlobalTipsDefaultValue.class)
    @TypeConverter(GlobalTipsConverter.class)
    com.ss.android.ugc.aweme.setting.model.AwemeSettings.GlobalTips getGlobalTips();

    /**
     * AwemeSetting移植
     */
    @AppSettingGetter(key = "device_monitor", defaultBoolean = true , desc = "AwemeSetting移植", owner = "aweme")
    boolean isDeviceMonitor();

    /**
     * AwemeSetting移植
     */
    @AppSettingGetter(key = "need_pre_load", defaultBoolean = true , desc = "AwemeSetting移植", owner = "aweme")
    boolean getNeedPreLoad();

    /**
     * AwemeSetting移植
     */
    @AppSettingGetter(key = "ad_display_time", defaultInt = 3 , desc = "AwemeSetting移植", owner = "aweme")
    int getAdDisplayTime();

    /**
     * app逾期禁用（预留）
     */
    @AppSettingGetter(key = "app_exceed", defaultBoolean = false, desc = "app逾期禁用（预留）", owner = "settings.owner@mail.example")
    boolean isAppExceed();

    /**
     * TTPlayer开关
     */
    @AppSettingGetter(key = "ttplayer_enabled", desc = "TTPlayer开关", owner = "player.owner")
    @DefaultValueProvider(TtPlayerDefaultValue.class)
    boolean isTTPlayerEnabled();

    /**
     * TTPlayer硬解开关
     */
    @AppSettingGetter(key = "hardware_decode_enabled", defaultBoolean = false, desc = "TTPlayer硬解开关", owner = "player.owner")
    boolean isHardwareDecodeEnabeld();

}
