package com.ralbetec.android.browser.route.routetable.pojo;

/** The signed-in user as the browser hands it to a page. */
public class RouteResultUserInfoBean {
    private final String accountId;
    private final String avatarUrl;
    private final String phone;
    private final String nickName;

    public RouteResultUserInfoBean(String accountId, String avatarUrl, String phone, String nickName) {
        this.accountId = accountId;
        this.avatarUrl = avatarUrl;
        this.phone = phone;
        this.nickName = nickName;
    }
}
