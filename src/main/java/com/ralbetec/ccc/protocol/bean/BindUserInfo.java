/*
 * Plain holder for binding details: app id and version, user and open ids, a platform code and a
 * channel code, all set once in the constructor. The fields are public and marked @Keep so build
 * shrinking does not remove or rename them.
 */
package com.ralbetec.ccc.protocol.bean;

import androidx.annotation.Keep;

@Keep
public class BindUserInfo {
    public String AppID;
    public String AppVersion;
    public String UserID;
    public String OpenID;
    public int Platform;
    public String chCode;

    public BindUserInfo(String appID, String appVersion, String userID, String openID, int platform,String chcode) {
        AppID = appID;
        AppVersion = appVersion;
        UserID = userID;
        OpenID = openID;
        Platform = platform;
        this.chCode = chcode;
    }

    @Override
    public String toString() {
        // Platform is not part of this string.
        return "BindUserInfo{" +
                "AppID='" + AppID + '\'' +
                ", AppVersion='" + AppVersion + '\'' +
                ", UserID='" + UserID + '\'' +
                ", OpenID='" + OpenID + '\'' +
                ", ChCode='" + chCode + '\'' +
                '}';
    }
}
