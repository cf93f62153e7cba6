/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's account service that the SDK asks for the login state and the login page.
 */
package com.ralbetec.android.game.adapter.account;

public interface IAccountServiceSend {

    void setLoginState(AccountServiceReceive receive);

    void setLoginPage(String hostActivityName, AccountServiceReceive receive);
}
