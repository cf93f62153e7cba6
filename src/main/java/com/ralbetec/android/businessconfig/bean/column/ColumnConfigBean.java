/*
 * Gathers the data for one bottom-bar column: its name, action code, target URL, adult flag,
 * selected and unselected icons, and three nested configs for a tip, an animation and a bubble.
 * The nested objects are held by reference and are null until set, so callers must check them
 * before reading through them.
 */
package com.ralbetec.android.businessconfig.bean.column;

public class ColumnConfigBean {

    private String columnActionCode;
    private int isAdult;
    /**
     * Icon strings are stored without any check for null or empty values.
     */
    private String columUnSelectIcon;
    private String columSelectIcon;
    /**
     * A String, separate from the List held by animationConfig; nothing here converts one to the
     * other or keeps them alike.
     */
    private String animationPicList;
    /**
     * Also separate from the type inside animationConfig, so the two may differ.
     */
    private int animationType;
    private String targetUrl;
    private String columnName;
    private TipConfigBean tipConfig;
    /**
     * Reached only through getAnimationConfigBean and setAnimationConfigBean, whose names differ
     * from this field's.
     */
    private AnimationConfigBean animationConfig;
    private BubbleConfigBean bubbleConfig;

    /**
     * 获取底部栏点击响应。
     *
     * @return code
     */
    public String getColumnActionCode() {
        return columnActionCode;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public String getColumUnSelectIcon() {
        return columUnSelectIcon;
    }

    public String getColumSelectIcon() {
        return columSelectIcon;
    }

    public String getAnimationPicList() {
        return animationPicList;
    }

    public int getAnimationType() {
        return animationType;
    }

    /**
     * 目标URL
     *
     * @return Html地址或者scheme
     */
    public String getTargetUrl() {
        return targetUrl;
    }

    public String getColumnName() {
        return columnName;
    }

    public TipConfigBean getTipConfig() {
        return tipConfig;
    }

    public AnimationConfigBean getAnimationConfigBean() {
        return animationConfig;
    }

    public BubbleConfigBean getBubbleConfig() {
        return bubbleConfig;
    }

    public void setColumnActionCode(String columnActionCode) {
        this.columnActionCode = columnActionCode;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setColumUnSelectIcon(String columUnSelectIcon) {
        this.columUnSelectIcon = columUnSelectIcon;
    }

    /**
     * The argument is stored in columSelectIcon, even though the parameter is simply named icon.
     */
    public void setColumSelectIcon(String icon) {
        this.columSelectIcon = icon;
    }

    public void setAnimationPicList(String animationPicList) {
        this.animationPicList = animationPicList;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setTipConfig(TipConfigBean tipConfig) {
        this.tipConfig = tipConfig;
    }

    public void setAnimationConfigBean(AnimationConfigBean animationConfigBean) {
        this.animationConfig = animationConfigBean;
    }

    public void setBubbleConfig(BubbleConfigBean bubbleConfig) {
        this.bubbleConfig = bubbleConfig;
    }
}
