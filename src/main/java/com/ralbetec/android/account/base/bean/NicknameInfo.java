package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * Answer to a nickname change: the review status of the new nickname.
 */
public class NicknameInfo implements Serializable {
    private int nickNameStatus;

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }
}
