/*
 * Holds the user profile section of RecommendServerBean: group tag, sex, age tag and age. All four
 * are kept as strings with no parsing or validation.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class UserInfo extends BaseModel{



    private String groupTag;
    private String sex;
    private String ageTag;
    /**
     * Age is a string as well, so any numeric use must parse it first.
     */
    private String age;

    public String getAge() {
        return age;
    }

    public String getAgeTag() {
        return ageTag;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeTag(String ageTag) {
        this.ageTag = ageTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
