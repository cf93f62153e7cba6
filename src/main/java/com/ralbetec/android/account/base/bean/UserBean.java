/*
 * Carries the signed-in user's account record as plain state with no behavior of its own: each
 * getter returns its field as stored and each setter overwrites it, with no validation, conversion
 * or cross-field checks. Identity, login signatures, profile, location, review statuses and VIP
 * data sit side by side, and nothing here keeps related fields consistent, such as the top-level
 * VIP fields and the per-group VIP list. No serialVersionUID is declared, so the serialization id
 * is derived from the class's shape, and adding, removing or retyping a field makes earlier
 * serialized copies unreadable.
 */
package com.ralbetec.android.account.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the account API returns it (Gson fields): identity, login signature, profile, VIP state.
 */
public class UserBean implements Serializable {
    /**
     * The numeric id and accountIDCode below are separate fields that the parser fills
     * independently, and neither is derived from the other. Field names serve as the JSON keys, so
     * renaming one leaves that value at 0 or null after parsing.
     */
    private long accountID;
    private String accountIDCode;
    private String account;
    private String phone;
    private String email;
    private String loginCode;
    /**
     * Both signatures are held as the received strings; this class neither computes nor checks
     * them, so callers read back exactly what the response carried.
     */
    private String accountIDSignature;
    private String loginSignature;
    private long loginStamp;
    private String nickName;
    private String userName;
    private int sex;
    /**
     * These flags are raw ints, not booleans: any value the response sends is kept, and an absent
     * key leaves 0, which callers cannot tell apart from an explicit 0.
     */
    private int isPassword;
    private int isPayPassword;
    private String coverUrl;
    private String avatarUrl;
    private String sign;
    private long birthday;
    /**
     * Location is held twice, as three numeric ids and as the free-text location string; each is
     * set separately, so the two can disagree.
     */
    private int countryID;
    private int provinceID;
    private int districtID;
    private String location;
    private String userCode;
    private String unionID;
    /**
     * The top-level VIP type, expiry flag and window repeat fields that each VipGroupInfo and
     * VipTypeInfoBean entry also carries; the bean stores both as sent and never recomputes one
     * from the other.
     */
    private int vipType;
    private int vipExpiry;
    /**
     * Start and end are longs with no ordering check, so an end earlier than the start is stored
     * unchanged.
     */
    private long vipStartTime;
    private long vipEndTime;
    private String vipRightsID;
    private String syncSignature;
    private String vipSignature;
    /**
     * Both lists stay null when the response omits their key, so callers must check for null
     * before iterating.
     */
    private List<VipTypeInfoBean> vipTypeList;
    private List<VipGroupInfo> vipGroupList;
    /**
     * Nickname, avatar and cover review statuses are raw ints stored as sent. NicknameInfo and
     * AvatarInfo return the same status for a single change, and this bean shows that status only
     * after the matching setter is called.
     */
    private int nickNameStatus;
    private int avatarStatus;
    private int coverStatus;
    private int isSubscribe;
    private int isCodeCreate;
    private String domain;
    /**
     * The account-wide and app registration dates are separate longs; neither is derived from the
     * other.
     */
    private long registerDate;
    private long appRegisterDate;
    private String idApp;

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public String getAccountIDCode() {
        return accountIDCode;
    }

    public void setAccountIDCode(String accountIDCode) {
        this.accountIDCode = accountIDCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getAccountIDSignature() {
        return accountIDSignature;
    }

    public void setAccountIDSignature(String accountIDSignature) {
        this.accountIDSignature = accountIDSignature;
    }

    public String getLoginSignature() {
        return loginSignature;
    }

    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }

    public long getLoginStamp() {
        return loginStamp;
    }

    public void setLoginStamp(long loginStamp) {
        this.loginStamp = loginStamp;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public int getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(int isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getDistrictID() {
        return districtID;
    }

    public void setDistrictID(int districtID) {
        this.districtID = districtID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getVipRightsID() {
        return vipRightsID;
    }

    public void setVipRightsID(String vipRightsID) {
        this.vipRightsID = vipRightsID;
    }

    public String getSyncSignature() {
        return syncSignature;
    }

    public void setSyncSignature(String syncSignature) {
        this.syncSignature = syncSignature;
    }

    public String getVipSignature() {
        return vipSignature;
    }

    public void setVipSignature(String vipSignature) {
        this.vipSignature = vipSignature;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it or removing from it changes this
     * bean.
     */
    public List<VipTypeInfoBean> getVipTypeList() {
        return vipTypeList;
    }

    /**
     * Keeps the caller's list object as is, so any later change the caller makes to that list
     * shows through this bean.
     */
    public void setVipTypeList(List<VipTypeInfoBean> vipTypeList) {
        this.vipTypeList = vipTypeList;
    }

    /**
     * The group list is shared the same way: the stored list is returned directly and the setter
     * keeps the given object.
     */
    public List<VipGroupInfo> getVipGroupList() {
        return vipGroupList;
    }

    public void setVipGroupList(List<VipGroupInfo> vipGroupList) {
        this.vipGroupList = vipGroupList;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public int getCoverStatus() {
        return coverStatus;
    }

    public void setCoverStatus(int coverStatus) {
        this.coverStatus = coverStatus;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsCodeCreate() {
        return isCodeCreate;
    }

    public void setIsCodeCreate(int isCodeCreate) {
        this.isCodeCreate = isCodeCreate;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public long getAppRegisterDate() {
        return appRegisterDate;
    }

    public void setAppRegisterDate(long appRegisterDate) {
        this.appRegisterDate = appRegisterDate;
    }

    /** The user's id in this app, shown on the account page. */
    public String getIdApp() {
        return idApp;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }
}
