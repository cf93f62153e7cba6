/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: where the host answers an account request; the answer is kept for the page.
 */
package com.ralbetec.android.game.adapter.account;

public class AccountServiceReceive {

    private LoginStateBean result;

    public void sendResult(boolean isLogin) {
        result = new LoginStateBean(isLogin, null, null, null, null, false, false, null);
    }

    public void sendResult(boolean isLogin, String accountId, String name, String avatar, Object sex,
                           boolean isAdult, boolean isVip, LoginStateBean.AccountHeaderBean header) {
        result = new LoginStateBean(isLogin, accountId, name, avatar, sex, isAdult, isVip, header);
    }

    public LoginStateBean getResult() {
        return result;
    }
}
