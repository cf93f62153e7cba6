package config;

import com.ralbetec.android.account.base.bean.UserBean;

import cache.UserCache;
import callback.LogoutCallback;

/**
 * The account session as the device check sees it: signed in while a user is stored, its token the
 * user's login signature; the check repeats every {@link #getIntervalMillis()} ms.
 */
public final class AccountConfig {

    private static final AccountConfig INSTANCE = new AccountConfig();
    private static final long CHECK_INTERVAL_MILLIS = 10 * 60 * 1000L;

    private LogoutCallback logoutCallback;

    private AccountConfig() {
    }

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        UserBean user = UserCache.getInstance().getUser();
        return user != null && user.getAccountID() > 0;
    }

    public String getToken() {
        UserBean user = UserCache.getInstance().getUser();
        return user == null ? null : user.getLoginSignature();
    }

    public void setToken(String token) {
        UserBean user = UserCache.getInstance().getUser();
        if (user != null) {
            user.setLoginSignature(token);
            UserCache.getInstance().setUser(user);
        }
    }

    public long getIntervalMillis() {
        return CHECK_INTERVAL_MILLIS;
    }

    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }
}
