/*
 * Holds one complete application configuration snapshot: an update ID plus a nested bean or list
 * for each config area (alerts, ads, comments, push, resources, gray release, other, hosts, screen
 * casting, user guides, announcements, columns, VIP, activity and VIP promotions). Every member is
 * a plain getter or setter with no logic, so nothing is validated or defaulted: object fields stay
 * null and ConfigID stays 0 until set. Setters keep the reference they are given and getters
 * return it, so a list read from this bean is the bean's own list, and changing it changes what
 * every holder of the bean sees.
 */
package com.ralbetec.jalnoren.core.service.appconfig;

import com.ralbetec.jalnoren.core.mvp.BaseBean;
import com.ralbetec.jalnoren.core.service.appconfig.annunciate.AnnunciateConfigBean;
import com.ralbetec.jalnoren.core.service.appconfig.column.ColumnConfigBean;
import com.ralbetec.jalnoren.core.service.appconfig.tablescreen.TableScreenConfigBean;

import java.io.Serializable;
import java.util.List;

public class AppConfigBean extends BaseBean implements Serializable {
    /**
     * Held as a long, so identifiers beyond the int range are kept as they are; it reads 0 until a
     * setter runs.
     */
    private long ConfigID;//配置更新ID
    private AlertConfigBean AlertConfig;//通知提醒配置
    private AdConfigBean2 AdConfig;
    private SoftCommentConfigBean SoftCommentConfig;//应用评论配置
    private PushConfigBean PushConfig;//推送配置
    private ResourceConfigBean ResourceConfig;//资源更新
    private GrayReleaseConfigBean GrayReleaseConfig;//灰度发布配置
    private OtherConfigBean OtherConfig;//其它配置
    private HostConfigBean HostConfig;//域名配置
    private TableScreenConfigBean TableScreenConfig;//投屏引导窗配置
    /**
     * List of guide entries; the setter stores the caller's list itself, so later edits by the
     * caller show up here too.
     */
    private List<NewUserGuideConfigBean> NewUserGuideConfig;

    /**
     * This accessor sits above the field it reads; Java allows that, and it returns the same
     * AnnunciateConfig field the setter further down assigns.
     */
    public List<AnnunciateConfigBean> getAnnunciateConfig() {
        return AnnunciateConfig;
    }

    private List<AnnunciateConfigBean> AnnunciateConfig;
    private List<ColumnConfigBean> ColumnConfig;//栏目对应配置信息
    private VipConfigBean VipConfig;//会员功能开关
    /**
     * The numeric suffix in this field name is repeated in its getter and setter names, so
     * renaming the field means renaming both accessors as well.
     */
    private ActiveConfigBean ActiveConfig2019;//活动配置
    private List<VipPromotionConfigBean> VipPromotionConfig;

    public OtherConfigBean getOtherConfig() {
        return OtherConfig;
    }

    public void setOtherConfig(OtherConfigBean otherConfig) {
        OtherConfig = otherConfig;
    }

    public long getConfigID() {
        return ConfigID;
    }

    public void setConfigID(long configID) {
        ConfigID = configID;
    }

    public AlertConfigBean getAlertConfig() {
        return AlertConfig;
    }

    public void setAlertConfig(AlertConfigBean alertConfig) {
        AlertConfig = alertConfig;
    }

    public AdConfigBean2 getAdConfig() {
        return AdConfig;
    }

    public void setAdConfig(AdConfigBean2 adConfig) {
        AdConfig = adConfig;
    }

    public SoftCommentConfigBean getSoftCommentConfig() {
        return SoftCommentConfig;
    }

    public void setSoftCommentConfig(SoftCommentConfigBean softCommentConfig) {
        SoftCommentConfig = softCommentConfig;
    }

    public PushConfigBean getPushConfig() {
        return PushConfig;
    }

    public void setPushConfig(PushConfigBean pushConfig) {
        PushConfig = pushConfig;
    }

    public ResourceConfigBean getResourceConfig() {
        return ResourceConfig;
    }

    public void setResourceConfig(ResourceConfigBean resourceConfig) {
        ResourceConfig = resourceConfig;
    }

    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return GrayReleaseConfig;
    }

    public void setGrayReleaseConfig(GrayReleaseConfigBean grayReleaseConfig) {
        GrayReleaseConfig = grayReleaseConfig;
    }

    public HostConfigBean getHostConfig() {
        return HostConfig;
    }

    public void setHostConfig(HostConfigBean hostConfig) {
        HostConfig = hostConfig;
    }

    public TableScreenConfigBean getTableScreenConfig() {
        return TableScreenConfig;
    }

    public void setTableScreenConfig(TableScreenConfigBean tableScreenConfig) {
        TableScreenConfig = tableScreenConfig;
    }

    public List<NewUserGuideConfigBean> getNewUserGuideConfig() {
        return NewUserGuideConfig;
    }

    public void setNewUserGuideConfig(List<NewUserGuideConfigBean> newUserGuideConfig) {
        NewUserGuideConfig = newUserGuideConfig;
    }



    /**
     * Uses an explicit this qualifier where the other setters assign the field directly; both
     * forms set the same field.
     */
    public void setAnnunciateConfig(List<AnnunciateConfigBean> annunciateConfigBeans)
    {
        this.AnnunciateConfig = annunciateConfigBeans;
    }

    public List<ColumnConfigBean> getColumnConfig() {
        return ColumnConfig;
    }

    public void setColumnConfig(List<ColumnConfigBean> columnConfig) {
        ColumnConfig = columnConfig;
    }

    public VipConfigBean getVipConfig() {
        return VipConfig;
    }

    public void setVipConfig(VipConfigBean vipConfig) {
        VipConfig = vipConfig;
    }

    public ActiveConfigBean getActiveConfig2019() {
        return ActiveConfig2019;
    }

    public void setActiveConfig2019(ActiveConfigBean activeConfig2019) {
        ActiveConfig2019 = activeConfig2019;
    }

    public List<VipPromotionConfigBean> getVipPromotionConfig() {
        return VipPromotionConfig;
    }

    public void setVipPromotionConfig(List<VipPromotionConfigBean> vipPromotionConfig) {
        VipPromotionConfig = vipPromotionConfig;
    }
}
