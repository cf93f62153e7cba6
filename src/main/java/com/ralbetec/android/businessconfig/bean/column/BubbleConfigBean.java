/*
 * Holds the settings for one bubble area: an icon string, a bubble type, a show flag, a version ID
 * and a start and end version pair. Each accessor reads or writes its field directly, so unset
 * ints read as 0 and the icon as null.
 */
package com.ralbetec.android.businessconfig.bean.column;

/**
 * @desc 泡泡区域设置配置
 */
public class BubbleConfigBean {
    private String bubbleIcon;
    private int bubbleType;
    private int endVerID;
    /**
     * An int flag, not a boolean; any int that is set is kept as it is.
     */
    private int isShowBubble;
    private int startVerID;
    private int verID;

    public String getBubbleIcon() {
        return bubbleIcon;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public int getEndVerID() {
        return endVerID;
    }

    public int getIsShowBubble() {
        return isShowBubble;
    }

    public int getStartVerID() {
        return startVerID;
    }

    public int getVerID() {
        return verID;
    }

    public void setBubbleIcon(String bubbleIcon) {
        this.bubbleIcon = bubbleIcon;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public void setEndVerID(int endVerID) {
        this.endVerID = endVerID;
    }

    public void setIsShowBubble(int isShowBubble) {
        this.isShowBubble = isShowBubble;
    }

    public void setStartVerID(int startVerID) {
        this.startVerID = startVerID;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
