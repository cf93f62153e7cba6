/*
 * Groups ten miscellaneous configuration sections (full screen, reporting, column tips, video
 * caching, distance, screen casting, settings, floating, audio background and more) as plain
 * fields with getters and setters, reached from AppConfigBean through getOtherConfig. Nothing is
 * validated, and a section that was never set reads as null.
 */
package com.ralbetec.jalnoren.core.service.appconfig;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 *
 * 其它配置
 */

public class OtherConfigBean extends BaseBean {
    private FullScreenConfigBean FullScreenConfig;
    private ReportConfigBean ReportConfig;//上报配置
    private CloumTipConfigBean CloumTipConfig;//栏目tip配置
    /**
     * Several fields here share their type's simple name; Java tells them apart by context, so a
     * declared type still resolves to the class while an expression such as YoukuConfig = x
     * resolves to the field.
     */
    private YoukuConfig YoukuConfig;
    private CacheVideoConfig CacheVideoConfig;//缓存视频配置
    private DistanceConfigBean DistanceConfig;
    private ThrowingScreenConfig ThrowingScreenConfig;//投屏配置
    private SettingConfigBean SettingConfig;
    private FloatConfigBean FloatConfig;
    private AudioBgConfigBean AudioBgConfig;

    public FullScreenConfigBean getFullScreenConfig() {
        return FullScreenConfig;
    }

    public void setFullScreenConfig(FullScreenConfigBean fullScreenConfig) {
        FullScreenConfig = fullScreenConfig;
    }

    public ReportConfigBean getReportConfig() {
        return ReportConfig;
    }

    public void setReportConfig(ReportConfigBean reportConfig) {
        ReportConfig = reportConfig;
    }

    public CloumTipConfigBean getCloumTipConfig() {
        return CloumTipConfig;
    }

    public void setCloumTipConfig(CloumTipConfigBean cloumTipConfig) {
        CloumTipConfig = cloumTipConfig;
    }

    public YoukuConfig getYoukuConfig() {
        return YoukuConfig;
    }

    public void setYoukuConfig(YoukuConfig youkuConfig) {
        YoukuConfig = youkuConfig;
    }

    public CacheVideoConfig getCacheVideoConfig() {
        return CacheVideoConfig;
    }

    /**
     * Unlike the other setters, this one returns the bean itself, so calls can be chained:
     * other.setCacheVideoConfig(c).getCacheVideoConfig() returns c.
     */
    public OtherConfigBean setCacheVideoConfig(CacheVideoConfig cacheVideoConfig) {
        CacheVideoConfig = cacheVideoConfig;
        return this;
    }

    public DistanceConfigBean getDistanceConfig() {
        return DistanceConfig;
    }

    public void setDistanceConfig(DistanceConfigBean distanceConfig) {
        DistanceConfig = distanceConfig;
    }

    public ThrowingScreenConfig getThrowingScreenConfig() {
        return ThrowingScreenConfig;
    }

    public void setThrowingScreenConfig(ThrowingScreenConfig throwingScreenConfig) {
        ThrowingScreenConfig = throwingScreenConfig;
    }

    public SettingConfigBean getSettingConfig() {
        return SettingConfig;
    }

    public void setSettingConfig(SettingConfigBean settingConfig) {
        SettingConfig = settingConfig;
    }

    public FloatConfigBean getFloatConfig() {
        return FloatConfig;
    }

    public void setFloatConfig(FloatConfigBean floatConfig) {
        FloatConfig = floatConfig;
    }

    public AudioBgConfigBean getAudioBgConfig() {
        return AudioBgConfig;
    }

    public void setAudioBgConfig(AudioBgConfigBean audioBgConfig) {
        AudioBgConfig = audioBgConfig;
    }
}
