/*
 * Holds the three membership-only prompt settings, keyed by show index, starting from the local
 * defaults built by VipNotifyHelper. Lookups scan the list for a matching show index, and incoming
 * settings are merged into existing entries rather than added.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专享提示
 *
 */

public class VipNotifyConfigBean {

    private List<VipPlayerNotifyBean> notifyBeanList = new ArrayList<>();

    public VipNotifyConfigBean() {
        notifyBeanList.addAll(VipNotifyHelper.getInstance().createDefaultNotifyList());
    }

    /**
     * Returns the first entry whose show index matches, or null when none does, for example for
     * index 4.
     */
    public VipPlayerNotifyBean getNotifyBean(int showIndex) {
        if (notifyBeanList != null) {
            for (VipPlayerNotifyBean bean : notifyBeanList) {
                if (showIndex == bean.getShowIndex()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 扩展关联配置
     *
     * @param vipNotifyBeanList 会员专享设置
     */
    public void setVipPlayerNotify(List<VipPlayerNotifyBean> vipNotifyBeanList) {
        // Only entries already in the list are updated, and incoming entries with an unknown show
        // index are dropped. The argument must not be null.
        for (VipPlayerNotifyBean notifyBean : notifyBeanList) {
            for (VipPlayerNotifyBean vpnotify : vipNotifyBeanList) {
                if (notifyBean.getShowIndex() == vpnotify.getShowIndex()) {
                    notifyBean.update(vpnotify);
                }
            }
        }
    }

    /**
     * 扩展关联配置
     *
     * @param vipPlayerNotifyBean 会员专享设置
     */
    public void updateNotifyBean(VipPlayerNotifyBean vipPlayerNotifyBean) {
        // Same merge for a single bean; a bean whose show index matches no entry changes nothing.
        if (notifyBeanList != null) {
            for (VipPlayerNotifyBean notifyBean : notifyBeanList) {
                if (notifyBean.getShowIndex() == vipPlayerNotifyBean.getShowIndex()) {
                    notifyBean.update(vipPlayerNotifyBean);
                }
            }
        }
    }

    public VipPlayerNotifyBean getAppNotifyBean() {
        return getNotifyBean(VipNotifyConstants.APP_NOTIFY);
    }

    public VipPlayerNotifyBean getAudioNotifyBean() {
        return getNotifyBean(VipNotifyConstants.AUDIO_NOTIFY);
    }

    public VipPlayerNotifyBean getVideoNotifyBean() {
        return getNotifyBean(VipNotifyConstants.VIDEO_NOTIFY);
    }

    /**
     * 获取会员专享设置配置
     */
    public List<VipPlayerNotifyBean> getVipPlayerNotify() {
        // Returns the held list itself, so changes made by the caller alter this config.
        return notifyBeanList;
    }

}
