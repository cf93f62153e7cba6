/*
 * Holds settings for distance reminders: timing ints, start and stop ranges and a device model
 * list kept as raw Strings, image URLs for instructions and privacy, and background-check
 * settings. Nothing here parses the Strings or checks the ints, so callers that need numbers from
 * appearRange or disappearRange must convert them themselves.
 */
package com.ralbetec.android.businessconfig.bean.distanceremider;

/**
 * @desc 距离提醒配置
 */
public class DistanceConfigBean {

    /**
     *  提醒间隔
     */
    private int afterDisDuration;
    /**
     *  开始提醒范围
     */
    private String appearRange;
    /**
     * Stored independently of afterDisDuration; nothing here relates the two.
     */
    private int beforeDisDuration;
    /**
     * A single String; this class does not split it into separate models.
     */
    private String deviceModelList;
    /**
     *  停止提醒范围
     */
    private String disappearRange;

    /**
     *  通用说明图片Url
     */
    private String instructionUrl;
    /**
     * 是否需要后台提醒
     */
    private int isBackGroundCheck;
    /**
     * 后台运行检测频次
     */
    private int listentimes;
    /**
     *  隐私协议图片Url
     */
    private String privacyUrl;

    public int getAfterDisDuration() {
        return afterDisDuration;
    }

    /**
     * Returns the raw String; no range parsing is done here, and the same holds for
     * getDisappearRange.
     */
    public String getAppearRange() {
        return appearRange;
    }

    public int getBeforeDisDuration() {
        return beforeDisDuration;
    }

    public String getDeviceModelList() {
        return deviceModelList;
    }

    public String getDisappearRange() {
        return disappearRange;
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public int getIsBackGroundCheck() {
        return isBackGroundCheck;
    }

    /**
     * Returns the stored int unchanged; a value of 0 is not replaced by any default here.
     */
    public int getListentimes() {
        return listentimes;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setAfterDisDuration(int afterDisDuration) {
        this.afterDisDuration = afterDisDuration;
    }

    public void setAppearRange(String appearRange) {
        this.appearRange = appearRange;
    }

    public void setBeforeDisDuration(int beforeDisDuration) {
        this.beforeDisDuration = beforeDisDuration;
    }

    public void setDeviceModelList(String deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    public void setDisappearRange(String disappearRange) {
        this.disappearRange = disappearRange;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }

    public void setIsBackGroundCheck(int isBackGroundCheck) {
        this.isBackGroundCheck = isBackGroundCheck;
    }

    public void setListentimes(int listentimes) {
        this.listentimes = listentimes;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}
