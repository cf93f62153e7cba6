/*
 * Pairs one picture URL with an int sort position.
 */
package com.ralbetec.android.businessconfig.bean.column;

/**
 * @desc 动画图片List的内部Bean对象
 */
public class AnimationPicListBean {
    private String picUrl;
    /**
     * Only stored here; the enclosing list is not reordered by this value.
     */
    private int sortIndex;

    public String getPicUrl() {
        return picUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
