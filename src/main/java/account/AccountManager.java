package account;

import com.ralbetec.android.account.base.bean.UserBean;

import config.HostConfig;

import cache.UserCache;

/**
 * The account module's state for its requests: the signed-in user (kept by {@link UserCache}) and
 * the base URLs that the account and pay requests put in front of their paths: the account
 * service's host ({@link HostConfig}) and the pay service's host.
 */
public final class AccountManager {

    /** System property that names the pay service (a base URL, e.g. a server on this machine). */
    public static final String PAY_BASE_URL_PROPERTY = "jalnoren.pay.baseUrl";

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

    /**
     * Base URL of the pay service (the pay clients append e.g. "PayClient/GetPayChannelList"): the system
     * property {@value #PAY_BASE_URL_PROPERTY} when set (a server on this machine in runs and tests), else the
     * pay host that the in-app order report names, the development one in debug.
     */
    public String getUserToken() {
        String host = System.getProperty(PAY_BASE_URL_PROPERTY);
        if (host == null || host.isEmpty()) {
            host = isDebug() ? "https://payapi.development.platform.example" : "https://payapi.example";
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
