/*
 * Holds one record of click settings: an age category, a version ID, and a display index kept both
 * as a single int and as a String. Setters store values as given, with no checks.
 */
package com.ralbetec.android.businessconfig.bean.bceclickconfig;

/**
 * @desc 获取Bce的随机点击配置
 */
public class BceClickConfig {

    private int ageCategoryID;
    private int showIndex;
    /**
     * Kept apart from showIndex; nothing here parses this String or keeps the two in step.
     */
    private String showIndexs;
    private int verID;

    public int getAgeCategoryID() {
        return ageCategoryID;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public String getShowIndexs() {
        return showIndexs;
    }

    public int getVerID() {
        return verID;
    }

    public void setAgeCategoryID(int ageCategoryID) {
        this.ageCategoryID = ageCategoryID;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setShowIndexs(String showIndexs) {
        this.showIndexs = showIndexs;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
