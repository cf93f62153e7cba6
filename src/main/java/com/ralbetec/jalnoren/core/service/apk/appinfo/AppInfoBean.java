/*
 * LitePal model (DataSupport) holding one app's catalogue entry. Most members are plain get/set
 * properties. The version code is stored as text and parsed on read. isSaved matches existing rows
 * by AppKey, so a bean whose key is already stored counts as saved, and it takes that row's id
 * instead of being treated as new.
 */
package com.ralbetec.jalnoren.core.service.apk.appinfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AppInfoBean extends DataSupport {

    private String AppID;
    private String AppName;
    private String Size;
    private String AppInfo;
    private String AppKey;
    private String OppoAppKey;
    /**
     * Kept as a string; getVersionCode converts it to an int when read.
     */
    private String VersionCode;
    private String Version;
    private int IsNew;
    private String Tags;
    private String KnowledgePoint;
    private int AgePlus;
    private String Logo;
    private String UnPublishChCodes;
    private String app_is_recommend;
    private String AdvertisingPic;
    private String TargetUrl;

    /**
     * Parses VersionCode; null or non-integer text prints the stack trace and yields 0. For
     * example, "12" gives 12, while "1.2" or "" gives 0.
     */
    public int getVersionCode() {
        try {
            return Integer.valueOf(VersionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A record with the same AppKey already in the database counts as this one.
     */
    @Override
    public boolean isSaved() {
        // Runs a database query on every call; if several rows share the key, only the first row's
        // id is used.
        List<AppInfoBean> items = DataSupport.where("AppKey = ?", AppKey).find(AppInfoBean.class);
        if (items.size() > 0) {
            // Adopts the matching row's id so this object and the stored row share an identity;
            // the long id is narrowed to int here.
            this.assignBaseObjId((int) items.get(0).getBaseObjId());
            return true;
        } else {
            // When no row has this AppKey, LitePal's own saved check decides.
            return super.isSaved();
        }
    }

    public String getAdvertisingPic() {
        return AdvertisingPic;
    }

    public int getAgePlus() {
        return AgePlus;
    }

    public String getAppID() {
        return AppID;
    }

    public String getAppInfo() {
        return AppInfo;
    }

    public String getAppKey() {
        return AppKey;
    }

    public String getAppName() {
        return AppName;
    }

    public String getApp_is_recommend() {
        return app_is_recommend;
    }

    public int getIsNew() {
        return IsNew;
    }

    public String getKnowledgePoint() {
        return KnowledgePoint;
    }

    public String getLogo() {
        return Logo;
    }

    public String getOppoAppKey() {
        return OppoAppKey;
    }

    public String getSize() {
        return Size;
    }

    public String getTags() {
        return Tags;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public String getUnPublishChCodes() {
        return UnPublishChCodes;
    }

    public String getVersion() {
        return Version;
    }

    public void setAdvertisingPic(String AdvertisingPic) {
        this.AdvertisingPic = AdvertisingPic;
    }

    public void setAgePlus(int AgePlus) {
        this.AgePlus = AgePlus;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public void setAppInfo(String AppInfo) {
        this.AppInfo = AppInfo;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setApp_is_recommend(String app_is_recommend) {
        this.app_is_recommend = app_is_recommend;
    }

    public void setIsNew(int IsNew) {
        this.IsNew = IsNew;
    }

    public void setKnowledgePoint(String KnowledgePoint) {
        this.KnowledgePoint = KnowledgePoint;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setOppoAppKey(String OppoAppKey) {
        this.OppoAppKey = OppoAppKey;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public void setTargetUrl(String TargetUrl) {
        this.TargetUrl = TargetUrl;
    }

    public void setUnPublishChCodes(String UnPublishChCodes) {
        this.UnPublishChCodes = UnPublishChCodes;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

}
