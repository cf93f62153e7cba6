/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the login state that the host hands the page.
 */
package com.ralbetec.android.game.adapter.account;

public class LoginStateBean {

    public final boolean isLogin;
    public final String accountId;
    public final String name;
    public final String avatar;
    public final Object sex;
    public final boolean isAdult;
    public final boolean isVip;
    public final AccountHeaderBean header;

    public LoginStateBean(boolean isLogin, String accountId, String name, String avatar, Object sex,
                          boolean isAdult, boolean isVip, AccountHeaderBean header) {
        this.isLogin = isLogin;
        this.accountId = accountId;
        this.name = name;
        this.avatar = avatar;
        this.sex = sex;
        this.isAdult = isAdult;
        this.isVip = isVip;
        this.header = header;
    }

    /** The signed login values that the page puts in its request headers. */
    public static class AccountHeaderBean {
        public final Object loginCode, loginStamp, loginSignature, accountIDSignature, syncSignature,
                vipSignature, vipRightsID, vipType, vipStartTime, vipEndTime;

        public AccountHeaderBean(Object loginCode, Object loginStamp, Object loginSignature, Object accountIDSignature,
                                 Object syncSignature, Object vipSignature, Object vipRightsID, Object vipType,
                                 Object vipStartTime, Object vipEndTime) {
            this.loginCode = loginCode;
            this.loginStamp = loginStamp;
            this.loginSignature = loginSignature;
            this.accountIDSignature = accountIDSignature;
            this.syncSignature = syncSignature;
            this.vipSignature = vipSignature;
            this.vipRightsID = vipRightsID;
            this.vipType = vipType;
            this.vipStartTime = vipStartTime;
            this.vipEndTime = vipEndTime;
        }
    }
}
