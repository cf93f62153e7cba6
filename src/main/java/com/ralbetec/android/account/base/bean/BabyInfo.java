/*
 * Plain state for one baby record: every getter returns its field unchanged and every setter
 * overwrites it without checks, so nothing here keeps age in step with birthday or ties babyID to
 * accountID.
 */
package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * A baby of the signed-in account as the account API returns it (Gson fields); birthday in milliseconds, 0 when not set.
 */
public class BabyInfo implements Serializable {
    /**
     * Field names double as the JSON keys Gson reads, so renaming one leaves that value at its
     * default (0 or null) after parsing, with no error.
     */
    private long accountID;
    private long babyID;
    private String nickName;
    private int sex;
    private long birthday;
    private String avatarUrl;
    /**
     * Stored as given and never computed from birthday, so a caller that updates one of the two
     * must update the other itself.
     */
    private int age;
    private int avatarStatus;
    private int nickNameStatus;

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public long getBabyID() {
        return babyID;
    }

    public void setBabyID(long babyID) {
        this.babyID = babyID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }
}
