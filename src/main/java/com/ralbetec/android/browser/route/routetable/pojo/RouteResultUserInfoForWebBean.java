/*
 * Builds a page's user record with a fluent builder. Each setter writes one field of the single
 * bean the builder holds and returns the builder for chaining, and build hands back that same
 * instance. Fields never set stay null.
 */
package com.ralbetec.android.browser.route.routetable.pojo;

/** The signed-in user with the VIP state, as the browser hands it to a page; every value as text. */
public class RouteResultUserInfoForWebBean {
    private String accountId;
    private String avatarUrl;
    private String phone;
    private String nickName;
    private String sex;
    private String isVip;
    private String vipType;
    private String vipStartTime;
    private String vipEndTime;
    private String vipExpired;
    private String isCodeCreate;

    public static class Builder {
        private final RouteResultUserInfoForWebBean bean = new RouteResultUserInfoForWebBean();

        public Builder accountId(String value) { bean.accountId = value; return this; }
        public Builder avatarUrl(String value) { bean.avatarUrl = value; return this; }
        public Builder phone(String value) { bean.phone = value; return this; }
        public Builder nickName(String value) { bean.nickName = value; return this; }
        public Builder sex(String value) { bean.sex = value; return this; }
        public Builder isVip(String value) { bean.isVip = value; return this; }
        public Builder vipType(String value) { bean.vipType = value; return this; }
        public Builder vipStartTime(String value) { bean.vipStartTime = value; return this; }
        public Builder vipEndTime(String value) { bean.vipEndTime = value; return this; }
        public Builder vipExpired(String value) { bean.vipExpired = value; return this; }
        public Builder isCodeCreate(String value) { bean.isCodeCreate = value; return this; }

        /**
         * Returns the builder's one bean, not a copy. A setter called after build changes the bean
         * already returned, and a second build returns the same object.
         */
        public RouteResultUserInfoForWebBean build() {
            return bean;
        }
    }
}
