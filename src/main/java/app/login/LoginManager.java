/*
 * Process-wide entry point for one-tap login: the first getInstance call builds the single
 * LoginManager, whose constructor creates the shared ShanYanLogin helper, and each public method
 * forwards to that helper, doing nothing while it is null.
 */
package app.login;

import auth.AuthConfig;
import app.login.callback.LoginCallback;
import app.login.callback.PhoneInfoCallback;

public class LoginManager {

    private static volatile ShanYanLogin helper;

    private ShanYanLogin getHelper() {
        if(helper == null) {
            helper = new ShanYanLogin();
        }

        return helper;
    }

    private LoginManager() {
        getHelper();
    }
    private static class SingletonHolder {
        public static final LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }



    public void fetchPhoneInfo(PhoneInfoCallback callback) {
        if(helper != null) {
            helper.fetchPhoneInfo(callback);
        }
    }

    public void initSdk(String appId, AuthConfig authConfig) {
        if(helper != null) {
            helper.init(appId,authConfig);
        }
    }

    /**
     * aesGCMKey reaches ShanYanLogin.oneKeyLogin as its token parameter and later reaches LoginApi
     * as token2.
     */
    public void oneKeyLogin(int loginType, String aesGCMKey, LoginCallback loginCallback) {
        if(helper != null) {
            helper.oneKeyLogin(loginType, aesGCMKey, loginCallback);
        }
    }
}
