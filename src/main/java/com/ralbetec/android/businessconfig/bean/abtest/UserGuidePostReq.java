/*
 * Request object whose public ActionCode field takes the constructor argument.
 */
package com.ralbetec.android.businessconfig.bean.abtest;

public class UserGuidePostReq {

    public UserGuidePostReq(String appLevel) {
        ActionCode = appLevel;
    }

    public String ActionCode;
}
