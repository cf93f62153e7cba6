/*
 * Returns the current account's user id and token, read from AccountManager on every call.
 */
package network.response;

import account.AccountManager;

public class UserInfoProvider {
    public String getUserId(){
        return AccountManager.getInstance().getUserId();
    }
    public String getUserToken(){
        return AccountManager.getInstance().getUserToken();
    }
}
