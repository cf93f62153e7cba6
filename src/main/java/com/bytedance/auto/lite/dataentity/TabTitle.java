/*
 * Holds a tab's title with either a string value or an image resource id.
 */
package com.bytedance.auto.lite.dataentity;

public class TabTitle {

    public int imgId;

    public String  titleName;

    public String value;

    public String getTitleName() {
        return titleName;
    }

    public String getValue() {
        return value;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Leaves imgId at 0.
     */
    public TabTitle(String titleName, String value) {
        this.titleName = titleName;
        this.value = value;
    }

    /**
     * Leaves value null.
     */
    public TabTitle(String titleName, int id){
        this.titleName = titleName;
        this.imgId = id;
    }

}
