/*
 * Keeps the signed-in user's profile and login flag for the app and fronts the account SDK. init
 * stores the application context, loads the saved UserInfo from preferences, marks it logged out
 * once its stored login time is 60 days old, and then brings up the SDK through initAccountSdk.
 * Most other IAccount methods pass straight through to the SDK objects that step creates. Login
 * state lives in mUserInfo and is written back as JSON on each change. The SDK's login flag is
 * kept in step, and an AccountEvent with code 1 or 2 goes to the default EventBus for login and
 * logout.
 */
package com.bytedance.auto.lite.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.auto.lite.base.applog.EventReporter;
import com.bytedance.auto.lite.base.eventbus.AccountEvent;
import com.bytedance.auto.lite.base.util.AndroidUtils;
import com.bytedance.auto.lite.base.util.LogUtils;
import com.bytedance.auto.lite.dataentity.account.UserInfo;
import com.bytedance.sdk.account.api.BDAccountEventListener;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.api.IBDAccountAPI;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.callback.CheckQRCodeStatusCallback;
import com.bytedance.sdk.account.api.callback.GetQRCodeCallback;
import com.bytedance.sdk.account.impl.BDAccountDelegate;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.mobile.thread.call.RefreshCaptchaCallback;
import com.bytedance.sdk.account.mobile.thread.call.RegisterCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.SetPassCall;
import com.google.gson.Gson;
import com.google.gson.r;
import com.ss.android.TTAccountExtraConfig;
import com.ss.android.account.TTAccountInit;

import e.h.a.a;
import e.h.a.b;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * One process-wide instance is reached through instance(), and the private constructor stops other
 * code from making more.
 */
public final class AccountManager implements IAccount {

    /**
     * The value is in seconds, because tryLoadUserInfo compares it with a difference in seconds:
     * 5,184,000 s is 60 days.
     */
    private final long EXPIRED_TIME_MS = 5184000L;

    private final String TAG = "AccountManager";

    /**
     * loginDouYin passes this request code to startActivityForResult, so the calling activity can
     * recognise the result.
     */
    public final static int LOGIN_REQUEST_CODE = 1003;

    /**
     * Name of the preference file and the key under which the whole UserInfo is stored as one JSON
     * string.
     */
    private final String SP_NAME = "sp_account_info_v2";
    private final String SP_KEY = "user_data";

    /**
     * volatile, so the double-checked locking in instance() never hands out a reference that
     * another thread sees before construction has finished.
     */
    private static volatile AccountManager sInstance = null;

    /**
     * Created once in initAccountSdk; the pass-through request methods use it without a null
     * check, so they must not run before that.
     */
    private IBDAccountAPI mAccountAPI;

    /**
     * Null until tryLoadUserInfo runs; until then getUserData returns null and saveUserData writes
     * nothing.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Current profile and login flag; null when nothing was stored or loading failed, which
     * isLogin treats as logged out.
     */
    private UserInfo mUserInfo;
    /**
     * Set by initAccount; addListener, removeListener and stopUpdateUserInfo call it without a
     * null check, so they need the SDK set up first.
     */
    private IBDAccount mBDAccount;

    private Context mContext;

    private AccountManager() {
    }

    /**
     * Returns null when the preferences are not open or no JSON has been saved (the empty
     * default); otherwise Gson rebuilds the stored object.
     */
    private UserInfo getUserData() {
        if (mSharedPreferences != null) {
            Gson gson = new Gson();
            String json = mSharedPreferences.getString(SP_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, UserInfo.class);
            }
        }
        return null;
    }

    /**
     * Configures the SDK with TTAccountConfigImpl before taking the account instance from it.
     * setLogin reads isLogin(), so the SDK flag reflects whatever mUserInfo tryLoadUserInfo loaded
     * beforehand.
     */
    private void initAccount() {
        LogUtils.d(this.TAG, "initAccount");
        TTAccountInit.init(new TTAccountConfigImpl(this.mContext));
        this.mBDAccount = BDAccountDelegate.instance(this.mContext);
        this.mBDAccount.setLogin(isLogin());
        this.mBDAccount.tryUpdateUserInfo("polling");
        TTAccountInit.setExtraConfig(new TTAccountExtraConfig());
    }

    /**
     * The unsynchronised check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both passed the first check from each constructing an
     * instance.
     */
    public static AccountManager instance() {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Serialises the whole UserInfo with Gson, replacing any earlier value; apply() writes to disk
     * asynchronously. Does nothing if the preferences have not been opened yet.
     */
    private void saveUserData(UserInfo userInfo) {
        if (this.mSharedPreferences != null) {
            Gson gson = new Gson();
            String json = gson.toJson(userInfo);
            SharedPreferences.Editor editor = this.mSharedPreferences.edit();
            editor.putString(SP_KEY, json);
            editor.apply();
        }
    }

    /**
     * Opens the preferences, reads the saved user and applies the expiry rule. Any of the three
     * caught exception types is printed and swallowed, leaving mUserInfo as it was.
     */
    private void tryLoadUserInfo() {
        try {
            // From API level 23 the preferences come from the a.a call with the AES256_SIV and
            // AES256_GCM options; older versions fall back to plain private preferences with the
            // same name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mSharedPreferences = a.a(SP_NAME,
                        b.c(b.a), this.mContext, a.d_2.AES256_SIV, a.e_2.AES256_GCM);
            } else {
                mSharedPreferences = this.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            }
            mUserInfo = getUserData();
            // loginTime is seconds since the epoch, because setUserInfo stores millis / 1000. For
            // example, a login saved at 1,000,000 and checked at 6,184,000 gives 5,184,000, which
            // reaches the limit and clears isLogin. The change stays in memory until the next
            // save.
            if (mUserInfo != null && ((System.currentTimeMillis() / 1000) - mUserInfo.loginTime) >= EXPIRED_TIME_MS) {
                //过期
                LogUtils.i(this.TAG, "Login status expired, please login again!");
                mUserInfo.isLogin = false;
            }
            LogUtils.d(this.TAG, "Load UserInfo: " + mUserInfo);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (r e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener(BDAccountEventListener bdAccountEventListener) {
        this.mBDAccount.addListener(bdAccountEventListener);
    }

    @Override
    public void changePassword(String platform, String captcha, String password, ChangePasswordCallback callback) {
        this.mAccountAPI.changePassword(platform, captcha, password, callback);
    }

    @Override
    public void checkQRCodeStatus(String ticket, String token, CheckQRCodeStatusCallback callback) {
        this.mAccountAPI.checkQRCodeStatus(ticket, token, callback);
    }

    @Override
    public void getQRCode(String bdTicket, GetQRCodeCallback callback) {
        this.mAccountAPI.getQRCode(bdTicket, callback);
    }

    /**
     * Returns an empty string rather than null when no user is loaded or the user is logged out.
     */
    public String getUserImage() {
        if (this.mUserInfo != null && this.mUserInfo.isLogin) {
            return this.mUserInfo.avatarImage;
        }

        return "";
    }

    @Override
    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    public String getUserName() {
        if (this.mUserInfo != null && mUserInfo.isLogin) {
            return mUserInfo.screenName;
        }

        return "";
    }

    /**
     * Skipped when mUserInfo is already set, so later calls only refresh mContext. The task loads
     * the stored user, sends AccountEvent code 1 if that user is still logged in, and then sets up
     * the SDK. Loading comes first because initAccountSdk decides on logout from isLogin().
     */
    @Override
    public void init(Context context) {
        this.mContext = context.getApplicationContext();
        if (this.mUserInfo == null) {
            h.a.b
                    .d(() -> {
                        tryLoadUserInfo();
                        if (mUserInfo != null && mUserInfo.isLogin) {
                            EventBus.getDefault().l(new AccountEvent(1));
                        }
                        instance().initAccountSdk();
                    })
                    .g(h.a.h0.a.b())
                    .e();
        }
    }

    /**
     * The body runs only once, because a non-null mAccountAPI serves as the done flag. When no
     * valid login was restored, the SDK account and session are logged out and the logout
     * broadcast is sent, so SDK-side login state follows the local expiry.
     */
    public void initAccountSdk() {
        if (mAccountAPI == null) {
            LogUtils.i(this.TAG, "initAccountSdk()");
            initAccount();
            this.mAccountAPI = BDAccountDelegate.createBDAccountApi(this.mContext);
            if (!isLogin()) {
                if (mBDAccount != null) {
                    mBDAccount.setLogin(false);
                }
                mAccountAPI.logout("user_logout", null, null);
                logoutDouYin();
            }
        }
    }

    /**
     * True as soon as init has stored a context, even if loading or SDK setup has not finished.
     */
    public boolean isInit() {
        return this.mContext != null;
    }

    @Override
    public boolean isLogin() {
        // The login truth for this class; initAccount, initAccountSdk and setUserInfo set the SDK
        // flag from it.
        return mUserInfo != null && mUserInfo.isLogin;
    }

    public boolean isTouTiaoBind() {
        return mUserInfo != null && mUserInfo.isBindTouTiao;
    }

    @Override
    public void login(String mobile, String captcha, String password, LoginQueryCallback callback) {
        this.mAccountAPI.login(mobile, captcha, password, callback);
    }

    public void login(boolean isDouyin) {
        LogUtils.d(this.TAG, "login(), isDouyin: " + isDouyin);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("byted://link/login?type=" + (isDouyin ? "douyin" : "toutiao")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AndroidUtils.getAppContext().startActivity(intent);
    }

    /**
     * The token travels in the intent extra named token, and the result arrives in the activity's
     * onActivityResult under LOGIN_REQUEST_CODE.
     */
    public void loginDouYin(Activity activity, String token) {
        LogUtils.d(this.TAG, "loginDouYin()");
        Intent intent = new Intent("com.ss.android.ugc.aweme.Login_With_Token.SDK");
        intent.putExtra("token", token);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Clears the flag, sends AccountEvent code 2 and saves before telling the SDK, whose objects
     * may not be set up yet, hence the null checks. The stored profile is kept and only marked
     * logged out.
     */
    @Override
    public void logout() {
        LogUtils.i(this.TAG, "logout()");
        mUserInfo.isLogin = false;
        EventBus.getDefault().l(new AccountEvent(2));
        saveUserData(mUserInfo);
        if (mBDAccount != null) {
            mBDAccount.setLogin(false);
        }
        if (this.mAccountAPI != null) {
            this.mAccountAPI.logout("user_logout", null, null);
        }

        logoutDouYin();
    }

    /**
     * Explicit broadcast: setClassName with mContext targets that receiver class inside this app's
     * package, so init must already have set mContext.
     */
    public void logoutDouYin() {
        Intent intent = new Intent("com.ss.android.ugc.aweme.Logout.SDK");
        intent.setClassName(this.mContext, "com.ss.android.ugc.aweme.carplay.main.superapp.login.SuperAppSyncLogoutReceiver");

        this.mContext.sendBroadcast(intent);
    }

    @Override
    public void quickLogin(String mobile, String code, Integer sType, String captcha, QuickLoginCallback callback) {
        this.mAccountAPI.quickLogin(mobile, code, sType, captcha, callback);
    }

    @Override
    public void quickLogin(String mobile, String code, String platform, QuickLoginCallback callback) {
        this.mAccountAPI.quickLogin(mobile, code, platform, callback);
    }

    @Override
    public void quickLoginContinue(String ticket, String captcha, QuickLoginContinueCallback callback) {
        this.mAccountAPI.quickLoginContinue(ticket, captcha, callback);
    }

    @Override
    public void quickLoginOnly(String mobile, String code, String captcha, QuickLoginOnlyCallback callback) {
        this.mAccountAPI.quickLoginOnly(mobile, code, captcha, callback);
    }

    @Override
    public void refreshCaptcha(RefreshCaptchaCallback callback) {
        this.mAccountAPI.refreshCaptcha(callback);
    }

    @Override
    public void register(String password, String platform, String ticket, String code, RegisterCallback callback) {
        this.mAccountAPI.register(password, platform, ticket, code, callback);
    }

    @Override
    public void removeListener(BDAccountEventListener bdAccountEventListener) {
        this.mBDAccount.removeListener(bdAccountEventListener);
    }

    /**
     * Adapts the SDK callback to ISenderCallback. The code type comes from
     * callback.getCodeSType(), the response objects and captcha string are dropped, and only the
     * error code is passed on.
     */
    @Override
    public void sendCode(Activity activity, String content, String captcha, ISenderCallback callback) {
        this.mAccountAPI.sendCode(content, captcha, callback.getCodeSType(), new SendCodeCallback() {
            @Override
            public void onError(MobileApiResponse<SendCodeQueryObj> apiResponse, int i) {
                LogUtils.e(TAG, "sendCode onError: " + i);
                callback.onError(i);
            }


            @Override
            public void onNeedCaptcha(MobileApiResponse<SendCodeQueryObj> apiResponse, String str) {
                callback.onNeedCaptcha();
            }


            @Override
            public void onSuccess(MobileApiResponse<SendCodeQueryObj> apiResponse) {
                callback.onSuccess();
            }
        });
    }

    /**
     * Same mapping as sendCode, but through the SDK's sendVoiceCode.
     */
    @Override
    public void sendVoiceCode(Activity activity, String content, String captcha, ISenderCallback callback) {
        this.mAccountAPI.sendVoiceCode(content, captcha, callback.getCodeSType(), new SendCodeCallback() {
            @Override
            public void onError(MobileApiResponse<SendCodeQueryObj> apiResponse, int i) {
                LogUtils.e(TAG, "sendVoiceCode onError: " + i);
                callback.onError(i);
            }


            @Override
            public void onNeedCaptcha(MobileApiResponse<SendCodeQueryObj> apiResponse, String str) {
                callback.onNeedCaptcha();
            }


            @Override
            public void onSuccess(MobileApiResponse<SendCodeQueryObj> apiResponse) {
                callback.onSuccess();
            }
        });
    }

    /**
     * setUserInfo copies isLogin from the current mUserInfo, which here is the same object, so
     * setting the flag first makes it stick. The same call resets loginTime, which starts a new
     * 60-day window. bind_count is the number of linked connects, or 0 when the list is null. The
     * login event is sent even when no user is loaded.
     */
    public void setLoginSuccess() {
        LogUtils.d(this.TAG, "setLoginSuccess()");
        if (mUserInfo != null) {
            mUserInfo.isLogin = true;
            setUserInfo(mUserInfo);
            EventReporter.report("event_account_login", 2, map -> {
                map.put("login", "success");
                map.put("bind_count", mUserInfo.connects == null ? 0 : mUserInfo.connects.size());
            });
        }
        EventBus.getDefault().l(new AccountEvent(1));
    }

    @Override
    public void setPassword(String ticket, String password, SetPassCall call) {
        this.mAccountAPI.setPassword(ticket, password, call);
    }

    /**
     * Null input is ignored. The first connect whose platform starts with aweme supplies the
     * screen name and avatar; for example, connects [toutiao, aweme_v2] take the second entry's
     * values. When a profile is already loaded, its login flag carries over, so new profile data
     * does not change login state. loginTime is then reset to now in seconds, the data is saved
     * and the SDK flag is updated.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            if (userInfo.connects != null) {
                Optional<UserInfo.Content> optional = userInfo.connects.stream()
                        .filter(item -> item.platform != null && item.platform.startsWith("aweme"))
                        .findFirst();
                if (optional.isPresent()) {
                    userInfo.screenName = optional.get().platformScreenName;
                    userInfo.avatarImage = optional.get().profileImageUrl;
                }
            }
            if (this.mUserInfo != null) {
                userInfo.isLogin = this.mUserInfo.isLogin;
            }
            this.mUserInfo = userInfo;
            userInfo.loginTime = System.currentTimeMillis() / 1000;
            LogUtils.d(this.TAG, "setUserInfo: " + this.mUserInfo);
            saveUserData(mUserInfo);
            if (mBDAccount != null) {
                mBDAccount.setLogin(isLogin());
                mBDAccount.tryUpdateUserInfo("login");
            }
        }
    }

    @Override
    public void stopUpdateUserInfo() {
        this.mBDAccount.stopUpdateUserInfo();
    }
}
