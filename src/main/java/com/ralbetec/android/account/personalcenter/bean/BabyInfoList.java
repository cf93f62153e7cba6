/*
 * Serializable holder for the baby list answer; the getter returns the stored list itself, not a
 * copy, and it stays null until something sets it.
 */
package com.ralbetec.android.account.personalcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's babies as the baby list API returns them.
 */
public class BabyInfoList implements Serializable {
    private List<com.ralbetec.android.account.base.bean.BabyInfo> babyList;

    public List<com.ralbetec.android.account.base.bean.BabyInfo> getBabyList() {
        return babyList;
    }

    public void setBabyList(List<com.ralbetec.android.account.base.bean.BabyInfo> babyList) {
        this.babyList = babyList;
    }
}
