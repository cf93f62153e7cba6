/*
 * Plain data holder for a VIP promotion entry: an icon, title and content to show, plus an integer
 * showIndex. Each is exposed through a getter and setter with no validation and no defaults beyond
 * Java's null and 0.
 */
package com.ralbetec.android.businessconfig.bean.vippromotion;

public class VipPromotionConfigBean {
    private String showIcon;
    private String showContent;
    private String showTitle;
    private int showIndex;

    public String getShowContent() {
        return showContent;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
