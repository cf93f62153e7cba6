package com.ralbetec.android.account.personalcenter.bean;

import java.io.Serializable;

/**
 * Answer to adding or updating a baby: the baby as stored.
 */
public class BabyInfoModify implements Serializable {
    private com.ralbetec.android.account.base.bean.BabyInfo babyInfo;

    public com.ralbetec.android.account.base.bean.BabyInfo getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(com.ralbetec.android.account.base.bean.BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }
}
