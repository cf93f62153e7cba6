package com.ralbetec.android.account.personalcenter.bean;

import java.io.Serializable;

/**
 * Answer to an avatar upload: the stored avatar URL and its review status.
 */
public class AvatarInfo implements Serializable {
    private String avatarUrl;
    private int avatarStatus;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }
}
