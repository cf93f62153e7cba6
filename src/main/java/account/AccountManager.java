package account;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.network.ApiClient;

import config.HostConfig;

import cache.UserCache;

/**
 * The account module's state for its requests: the signed-in user (kept by {@link UserCache}) and
 * the base URLs that the account and pay requests put in front of their paths: the account
 * service's host ({@link HostConfig}) and the pay service on the app's API host ({@link ApiClient}).
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UserBean getUser() {
        return UserCache.getInstance().getUser();
    }

    public void setUser(UserBean user) {
        UserCache.getInstance().setUser(user);
    }

    /** Whether the account module runs against the development hosts. */
    public boolean isDebug() {
        return HostConfig.getInstance().isDebug();
    }

    /** Base URL of the account service (the repositories append e.g. "OAuthApi/LoginAuto"). */
    public String getUserId() {
        return HostConfig.getInstance().getBaseUrl();
    }

    /** Base URL of the pay service (the pay clients append e.g. "PayClient/GetPayChannelList"). */
    public String getUserToken() {
        return ApiClient.getInstance().getBaseUrl();
    }
}
