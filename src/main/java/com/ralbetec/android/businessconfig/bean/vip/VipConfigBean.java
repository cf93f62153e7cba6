/*
 * Holds the VIP centre's settings as plain fields. These are int flags for showing the VIP and
 * SVIP parts and for stopping VIP, parallel titles and descriptions for each tier, several link
 * strings, and two VipExchange entries. It has no logic: every getter returns the stored value and
 * every setter replaces it, so any default or check falls to the code that reads it. Fields hold
 * null or 0 until set.
 */
package com.ralbetec.android.businessconfig.bean.vip;

public class VipConfigBean {

    /**
     * VIP中心相关配置
     **/
    private String vipTitle;

    /**
     * This link and the ones below are stored as given; nothing checks their format or whether
     * they are empty.
     */
    private String autoRenewUrl;

    //是否显示VIP模块
    private int isShowVip;

    private String orderUrl;
    private String privacyUrl;
    private String questionUrl;
    /**
     * An int rather than a boolean, like isShowVip and isStopVip, so any number can be stored and
     * callers decide which value means show.
     */
    private int isShowSPVip;
    private String sVipTitle;
    private String buyTitle;
    private String loginTitle;
    private String activeRuleUrl;
    //是否停止vip
    private int isStopVip;
    /**
     * These two fields have no tier prefix. The vip and sVip versions below are separate values,
     * not fallbacks for them.
     */
    private String unPackageNameContent;
    private String unPackageNameTitle;
    private String vipDescription;
    private String vipUnPackageNameContent;
    private String vipUnPackageNameTitle;
    private String vipSPDescription;
    private String sVipUnPackageNameTitle;
    private String sVipUnPackageNameContent;

    /**
     * Two separate strings; neither is derived from the other or used as a default for it.
     */
    private String vipRightDesUrl;
    private String vipBaseRightDesUrl;

    // VIP服务协议Url
    private String vipServerUrl;

    /**
     * VIP 兑换
     **/
    private VipExchange vipExchange;

    /**
     * SVIP 兑换
     **/
    private VipExchange sVipExchange;

    /**
     * Accessors are ordered alphabetically by name, not by field order, so each getter and its
     * setter sit in separate blocks.
     */
    public String getActiveRuleUrl() {
        return activeRuleUrl;
    }

    public String getAutoRenewUrl() {
        return autoRenewUrl;
    }

    public String getBuyTitle() {
        return buyTitle;
    }

    public int getIsShowSPVip() {
        return isShowSPVip;
    }

    public int getIsShowVip() {
        return isShowVip;
    }

    /**
     * Returns the raw int. This class does not let it override isShowVip, so callers must combine
     * the two flags themselves.
     */
    public int getIsStopVip() {
        return isStopVip;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public String getUnPackageNameContent() {
        return unPackageNameContent;
    }

    public String getUnPackageNameTitle() {
        return unPackageNameTitle;
    }

    public String getVipBaseRightDesUrl() {
        return vipBaseRightDesUrl;
    }

    public String getVipDescription() {
        return vipDescription;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this config.
     */
    public VipExchange getVipExchange() {
        return vipExchange;
    }

    public String getVipRightDesUrl() {
        return vipRightDesUrl;
    }

    public String getVipSPDescription() {
        return vipSPDescription;
    }

    public String getVipServerUrl() {
        return vipServerUrl;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public String getVipUnPackageNameContent() {
        return vipUnPackageNameContent;
    }

    public String getVipUnPackageNameTitle() {
        return vipUnPackageNameTitle;
    }

    /**
     * The s stays lowercase after get, so stripping get leaves the field name sVipExchange;
     * getSVipExchange would read as SVipExchange.
     */
    public VipExchange getsVipExchange() {
        return sVipExchange;
    }

    public String getsVipTitle() {
        return sVipTitle;
    }

    public String getsVipUnPackageNameContent() {
        return sVipUnPackageNameContent;
    }

    public String getsVipUnPackageNameTitle() {
        return sVipUnPackageNameTitle;
    }

    public void setActiveRuleUrl(String activeRuleUrl) {
        this.activeRuleUrl = activeRuleUrl;
    }

    public void setAutoRenewUrl(String autoRenewUrl) {
        this.autoRenewUrl = autoRenewUrl;
    }

    public void setBuyTitle(String buyTitle) {
        this.buyTitle = buyTitle;
    }

    /**
     * Setters store values as given; nothing keeps isShowSPVip consistent with isShowVip.
     */
    public void setIsShowSPVip(int isShowSPVip) {
        this.isShowSPVip = isShowSPVip;
    }

    public void setIsShowVip(int isShowVip) {
        this.isShowVip = isShowVip;
    }

    /**
     * Stores any int; no setter here reacts to a change or updates another field.
     */
    public void setIsStopVip(int isStopVip) {
        this.isStopVip = isStopVip;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setUnPackageNameContent(String unPackageNameContent) {
        this.unPackageNameContent = unPackageNameContent;
    }

    public void setUnPackageNameTitle(String unPackageNameTitle) {
        this.unPackageNameTitle = unPackageNameTitle;
    }

    public void setVipBaseRightDesUrl(String vipBaseRightDesUrl) {
        this.vipBaseRightDesUrl = vipBaseRightDesUrl;
    }

    public void setVipDescription(String vipDescription) {
        this.vipDescription = vipDescription;
    }

    /**
     * Stores the reference without copying it, and passing null clears the VIP exchange entry.
     */
    public void setVipExchange(VipExchange vipExchange) {
        this.vipExchange = vipExchange;
    }

    public void setVipRightDesUrl(String vipRightDesUrl) {
        this.vipRightDesUrl = vipRightDesUrl;
    }

    public void setVipSPDescription(String vipSPDescription) {
        this.vipSPDescription = vipSPDescription;
    }

    public void setVipServerUrl(String vipServerUrl) {
        this.vipServerUrl = vipServerUrl;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public void setVipUnPackageNameContent(String vipUnPackageNameContent) {
        this.vipUnPackageNameContent = vipUnPackageNameContent;
    }

    public void setVipUnPackageNameTitle(String vipUnPackageNameTitle) {
        this.vipUnPackageNameTitle = vipUnPackageNameTitle;
    }

    /**
     * Works like setVipExchange but for the SVIP entry; the two fields never fall back to each
     * other.
     */
    public void setsVipExchange(VipExchange sVipExchange) {
        this.sVipExchange = sVipExchange;
    }

    public void setsVipTitle(String sVipTitle) {
        this.sVipTitle = sVipTitle;
    }

    public void setsVipUnPackageNameContent(String sVipUnPackageNameContent) {
        this.sVipUnPackageNameContent = sVipUnPackageNameContent;
    }

    public void setsVipUnPackageNameTitle(String sVipUnPackageNameTitle) {
        this.sVipUnPackageNameTitle = sVipUnPackageNameTitle;
    }
}
