/*
 * Describes an animation: its type, a version ID, a start and end version pair, and a list of
 * picture entries, each with a URL and a sort index. Values are stored as given; nothing here
 * checks that startVerID is at most endVerID.
 */
package com.ralbetec.android.businessconfig.bean.column;

import java.util.List;

public class AnimationConfigBean {

    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<AnimationPicListBean> animationPicList;
    private int animationType;
    private int endVerID;
    private int startVerID;
    private int verID;

    public List<AnimationPicListBean> getAnimationPicList() {
        return animationPicList;
    }

    public int getAnimationType() {
        return animationType;
    }

    public int getEndVerID() {
        return endVerID;
    }

    public int getStartVerID() {
        return startVerID;
    }

    public int getVerID() {
        return verID;
    }

    public void setAnimationPicList(List<AnimationPicListBean> animationPicList) {
        this.animationPicList = animationPicList;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setEndVerID(int endVerID) {
        this.endVerID = endVerID;
    }

    public void setStartVerID(int startVerID) {
        this.startVerID = startVerID;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }

}
