/*
 * Declares the account operations the app calls, as implemented by AccountManager. It pairs local
 * login state (init, isLogin, getUserInfo, logout) with SDK requests for passwords, verification
 * codes, QR-code login and registration, whose results come back through the SDK callback types.
 * ISenderCallback receives code-sending results, and IUserInfoCallBack pairs an error code with a
 * UserInfo on success.
 */
package com.bytedance.auto.lite.account;

import android.app.Activity;
import android.content.Context;

import com.bytedance.auto.lite.dataentity.account.UserInfo;
import com.bytedance.sdk.account.api.BDAccountEventListener;
import com.bytedance.sdk.account.api.callback.CheckQRCodeStatusCallback;
import com.bytedance.sdk.account.api.callback.GetQRCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.mobile.thread.call.RefreshCaptchaCallback;
import com.bytedance.sdk.account.mobile.thread.call.RegisterCallback;
import com.bytedance.sdk.account.mobile.thread.call.SetPassCall;

public interface IAccount {

    interface IUserInfoCallBack {

        void onError(int error);

        void onSuccess(UserInfo userInfo);
    }

    /**
     * AccountManager reads getCodeSType once per send and passes it to the SDK as the code type;
     * from a failure only the integer error code reaches onError.
     */
    interface ISenderCallback {

        int getCodeSType();

        void onError(int error);

        void onNeedCaptcha();

        void onSuccess();
    }

    void addListener(BDAccountEventListener bDAccountEventListener);

    void changePassword(String platform, String captcha, String password, ChangePasswordCallback callback);

    /**
     * AccountManager forwards the second argument to the SDK as the token.
     */
    void checkQRCodeStatus(String ticket, String str, CheckQRCodeStatusCallback callback);

    void getQRCode(String bdTicket, GetQRCodeCallback callback);

    UserInfo getUserInfo();

    /**
     * Call this first, because AccountManager's other methods rely on the context, stored user and
     * SDK objects it sets up.
     */
    void init(Context context);

    boolean isLogin();

    void login(String mobile, String code, String password, LoginQueryCallback callback);

    void logout();

    void quickLogin(String mobile, String code, Integer sType, String captcha, QuickLoginCallback callback);

    void quickLogin(String mobile, String code, String platform, QuickLoginCallback callback);

    void quickLoginContinue(String ticket, String captcha, QuickLoginContinueCallback callback);

    void quickLoginOnly(String mobile, String code, String captcha, QuickLoginOnlyCallback callback);

    void refreshCaptcha(RefreshCaptchaCallback callback);

    void register(String password, String platform, String ticket, String code, RegisterCallback callback);

    void removeListener(BDAccountEventListener bDAccountEventListener);

    void sendCode(Activity context, String content, String captcha, ISenderCallback callback);

    void sendVoiceCode(Activity context, String content, String captcha, ISenderCallback callback);

    /**
     * AccountManager forwards the first two arguments to the SDK as ticket and password.
     */
    void setPassword(String s, String platform, SetPassCall setPassCall);

    void stopUpdateUserInfo();
}
