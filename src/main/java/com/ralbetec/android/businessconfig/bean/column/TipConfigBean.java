/*
 * Holds the tip settings for a tab area: a show flag, a tip type, a version ID and a start and end
 * version pair. Two type codes are declared, NORMAL as 0 and NEXT_LEVEL as 1.
 */
package com.ralbetec.android.businessconfig.bean.column;

/**
 * @desc Tab区域数据配置
 */
public class TipConfigBean {
    /**
     * 常规Tip
     */
    public static final int NORMAL = 0;
    /**
     * 下一级Icon
     */
    public static final int NEXT_LEVEL = 1;
    /**
     * 结束版本ID
     */
    private int endVerID;
    /**
     * 是否显示Tip
     */
    private int isShowTip;
    /**
     * 开始版本ID
     */
    private int startVerID;
    /**
     * Tip类型
     */
    private int tipType;
    /**
     * 版本ID
     */
    private int verID;

    public int getEndVerID() {
        return endVerID;
    }

    public int getIsShowTip() {
        return isShowTip;
    }

    public int getStartVerID() {
        return startVerID;
    }

    public int getTipType() {
        return tipType;
    }

    public int getVerID() {
        return verID;
    }

    public void setEndVerID(int endVerID) {
        this.endVerID = endVerID;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    public void setStartVerID(int startVerID) {
        this.startVerID = startVerID;
    }

    /**
     * No check ties the value to NORMAL or NEXT_LEVEL; an unset type reads 0, which equals NORMAL.
     */
    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
