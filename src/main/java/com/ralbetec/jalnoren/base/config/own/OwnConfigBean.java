/*
 * Holds six configuration values, three strings and three ints, in a mutable bean whose getters
 * and setters store and return each value unchanged, with no validation or defaults beyond Java's
 * (null for strings, 0 for ints).
 */
package com.ralbetec.jalnoren.base.config.own;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class OwnConfigBean extends BaseModel {
    private String BabyBookUrl;
    /**
     * Kept as an int, not a boolean, so any integer is accepted; an instance never set reads 0.
     */
    private int IsShowBabyBook;
    /**
     * Same int convention as IsShowBabyBook: unset reads 0.
     */
    private int IsPlayerCheckHttpsCertificate;
    private String BabyBookImg;
    private int BabyBookImgType;
    private String BabyBookTitle;

    public String getBabyBookUrl() {
        return BabyBookUrl;
    }

    public void setBabyBookUrl(String babyBookUrl) {
        BabyBookUrl = babyBookUrl;
    }

    public int getIsShowBabyBook() {
        return IsShowBabyBook;
    }

    public void setIsShowBabyBook(int isShowBabyBook) {
        IsShowBabyBook = isShowBabyBook;
    }

    public int getIsPlayerCheckHttpsCertificate() {
        return IsPlayerCheckHttpsCertificate;
    }

    /**
     * Stores the argument as given, with no range check.
     */
    public void setIsPlayerCheckHttpsCertificate(int isPlayerCheckHttpsCertificate) {
        IsPlayerCheckHttpsCertificate = isPlayerCheckHttpsCertificate;
    }

    public String getBabyBookImg() {
        return BabyBookImg;
    }

    public void setBabyBookImg(String babyBookImg) {
        BabyBookImg = babyBookImg;
    }

    public int getBabyBookImgType() {
        return BabyBookImgType;
    }

    public void setBabyBookImgType(int babyBookImgType) {
        BabyBookImgType = babyBookImgType;
    }

    public String getBabyBookTitle() {
        return BabyBookTitle;
    }

    public void setBabyBookTitle(String babyBookTitle) {
        BabyBookTitle = babyBookTitle;
    }
}
