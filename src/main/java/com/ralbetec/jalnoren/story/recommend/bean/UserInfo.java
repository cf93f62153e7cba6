/*
 * User tags from the home response. When present, loadHome passes them to
 * StoryAnalytics.setUserTags in the order group, age, sex.
 */
package com.ralbetec.jalnoren.story.recommend.bean;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

/**
 * 用户信息
 */
public class UserInfo extends BaseBean {
    //用户年龄标签
    private String ageTag;
    //用户分组标签
    private String groupTag;
    //性别
    private String sex;

    public String getAgeTag() {
        return ageTag;
    }

    public void setAgeTag(String ageTag) {
        this.ageTag = ageTag;
    }

    /**
     * The group tag is passed first to setUserTags, ahead of the age tag.
     */
    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
