package com.ralbetec.jalnoren.android.ad.bean;

import java.util.List;

/**
 * A banner place's configuration: its refresh time in seconds and the backgrounds shown behind it; the side
 * the banner comes in from (showDirection), whether an app download asks first (isConfirm 1); what closing the
 * banner offers (closedAction, "Vip": the member offer, with its image and text) and what its promotion
 * entry offers (promoteAction, with its image).
 */
public class AdFillBannerBean {
    private int refreshTime;
    private List<String> bgInfoList;
    private int showDirection;
    private int isConfirm;
    private String closedAction;
    private String closedImg;
    private String closedText;
    private String promoteAction;
    private String promoteImg;

    public int getRefreshTime() {
        return refreshTime;
    }

    public List<String> getBgInfoList() {
        return bgInfoList;
    }

    public int getShowDirection() {
        return showDirection;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public String getClosedAction() {
        return closedAction;
    }

    public String getClosedImg() {
        return closedImg;
    }

    public String getClosedText() {
        return closedText;
    }

    public String getPromoteAction() {
        return promoteAction;
    }

    public String getPromoteImg() {
        return promoteImg;
    }
}
