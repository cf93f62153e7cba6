/*
 * Holds settings-screen tip values: two int fields named as show flags, an icon string and a
 * version ID, each with a plain getter and setter.
 */
package com.ralbetec.jalnoren.core.service.appconfig;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class SettingConfigBean extends BaseBean {
    /**
     * Held as an int rather than a boolean, so any value is accepted and it defaults to 0; what
     * each value means is left to callers.
     */
    private int IsShowTip;
    private int IsShowTipIcon;
    private String ShowTipIcon;
    private int ShowTipVerID;

    public int getIsShowTip() {
        return IsShowTip;
    }

    public void setIsShowTip(int isShowTip) {
        IsShowTip = isShowTip;
    }

    public int getIsShowTipIcon() {
        return IsShowTipIcon;
    }

    public void setIsShowTipIcon(int isShowTipIcon) {
        IsShowTipIcon = isShowTipIcon;
    }

    public int getShowTipVerID() {
        return ShowTipVerID;
    }

    public void setShowTipVerID(int showTipVerID) {
        ShowTipVerID = showTipVerID;
    }

    public String getShowTipIcon() {
        return ShowTipIcon;
    }

    public void setShowTipIcon(String showTipIcon) {
        ShowTipIcon = showTipIcon;
    }
}
