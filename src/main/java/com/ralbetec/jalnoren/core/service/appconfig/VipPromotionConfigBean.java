/*
 * Holds one promotion entry: an integer index plus title, content and icon strings, with plain
 * getters and setters.
 */
package com.ralbetec.jalnoren.core.service.appconfig;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class VipPromotionConfigBean extends BaseBean {
    /**
     * Nothing here sorts or checks ShowIndex; AppConfigBean keeps these entries in a list in
     * whatever order it was given.
     */
    private int ShowIndex;
    private String ShowTitle;
    private String ShowContent;
    private String ShowIcon;

    public int getShowIndex() {
        return ShowIndex;
    }

    public void setShowIndex(int showIndex) {
        ShowIndex = showIndex;
    }

    public String getShowTitle() {
        return ShowTitle;
    }

    public void setShowTitle(String showTitle) {
        ShowTitle = showTitle;
    }

    public String getShowContent() {
        return ShowContent;
    }

    public void setShowContent(String showContent) {
        ShowContent = showContent;
    }

    public String getShowIcon() {
        return ShowIcon;
    }

    public void setShowIcon(String showIcon) {
        ShowIcon = showIcon;
    }
}
