package app.login.callback;

import com.ralbetec.android.account.base.bean.UserBean;

/**
 * Result of a one-key login: code 1 with the signed-in user, otherwise the failure kind (2 server,
 * 3 cancelled, 4 SDK failure, 5 no network, 6 try another way) with its message, the server or
 * SDK code, the token and the SDK's raw result.
 */
public interface LoginCallback {
    void onResult(int code, UserBean user, String message, String errCode, String token, String result);
}
