/*
 * Implements AccountService2 by building a new presenter for each request and handing it a view
 * that VipCallbacks makes from the caller's callback and the config field. The local-state queries
 * getUserInfo, isLogin and getBabyInfo read UserCache through the session field and make no
 * presenter call. updateUserInfo writes that cache and posts a LoginEvent. A loggingOut flag ties
 * two methods together: verifyIdentity sets it before it runs the logout presenter and clears it
 * when that request succeeds or fails, and removeAccountListener refuses to start its refresh
 * while the flag is set. Read each body for what the method actually sends.
 */
package account;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.story.account.bean.LoginReq;
import com.ralbetec.jalnoren.story.account.bean.ThirdXLoginReq;
import com.ralbetec.android.account.personalcenter.mvp.persent.AvatarUploadPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.BabyInfoPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.LogoutPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.ModifyPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.RefreshPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.SmsCodePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.ThirdProcessPersonalCenterPresenter;

import app.account.api.AccountNames;
import app.account.api.AccountService2;
import app.account.callback.BabyCallback;
import app.account.callback.ErrorCallback;
import app.account.callback.LoginErrorCallback;
import app.account.callback.MapCallback;
import app.account.callback.QrCallback;
import app.account.callback.ResultHandler;
import app.account.callback.SuccessCallback;
import app.account.callback.UserCallback;
import app.account.callback.VipCallbacks;

import logging.Logger2;

import cache.UserCache;

import errors.ApiError;

import login.LoginEvent;
import login.LoginFlag;
import login.LoginResult;
import login.UserData;

import account.view.BabyView;
import account.view.LoginView;
import account.view.ErrorView;
import account.view.QrCodeView;
import account.view.ParamsView;
import account.view.ResultView;
import account.view.SaveView;
import account.view.UserView;

import java.util.List;

/**
 * Routes each AccountService2 call to a newly built presenter and wraps the caller's callback in a
 * view made by VipCallbacks. Login state is read from and written to UserCache.
 */
public class AccountFacade implements AccountService2 
{
    /**
     * Log tag passed to Logger2.d for the logout-related messages.
     */
    private  static final  String TAG = "a";
    /**
     * Passed alongside the caller's callback into the VipCallbacks view factories that take a
     * LoginErrorCallback.
     */
    private LoginErrorCallback config;
    /**
     * Taken once from UserCache.getInstance() in the constructor and used by getUserInfo,
     * updateUserInfo, isLogin and getBabyInfo.
     */
    private UserCache session;
    // Set while a logout request runs; automatic login is blocked meanwhile
    private boolean loggingOut = false;


    /**
     * Private, so instances come only from create(), which returns a new facade on each call; each
     * instance therefore keeps its own loggingOut flag.
     */
    private AccountFacade()
    {
        session = UserCache.getInstance();
    }

    public static AccountService2 create()
    {
        return new AccountFacade();
    }

    /**
     * Returns the callback unchanged.
     */
    private UserCallback identity(UserCallback c)
    {
        return c;
    }

    @Override
    public void removeAccountListener(@NonNull UserCallback callback)
    {
        // While a logout started by verifyIdentity on this instance is in flight, the method
        // returns without ever invoking the callback, so the caller gets no result at all.
        if (loggingOut)
        {
            Logger2.d(TAG, "正在执行帐号退出，拦截 loginAuto 请求。");
            return;
        }

        // Uses the NoCache login view factory, whereas the other login paths in this class use
        // createLoginCallback.
        LoginView view = VipCallbacks.createLoginCallbackNoCache(
                callback, config);

        // Runs refreshUserInfo on the login presenter with no activity or lifecycle owner
        // supplied.
        new LoginPersonalCenterPresenter(null)
                .refreshUserInfo(view);
    }

    @Override
    public void changePassword(@Nullable FragmentActivity activity,
                               @NonNull String phone,
                               @NonNull String captchaNo,
                               @NonNull UserCallback callback)
    {
        LoginView view = VipCallbacks.createLoginCallback(
                identity(callback), config);

        // Logs in with phone number and captcha through loginByPhoneCaptcha; results reach the
        // callback through the login view.
        new LoginPersonalCenterPresenter(activity)
                .loginByPhoneCaptcha(phone, captchaNo, view);
    }

    @Override
    public void requestPayment(@NonNull LifecycleOwner owner,
                               @NonNull String key,
                               int qrSize,
                               int decodeQrSize,
                               @Nullable String logoUrl,
                               String cacheDir,
                               @NonNull QrCallback callback)
    {
        // Fetches a login QR code; the sizes, the optional logo URL and the cache directory go to
        // the presenter unchanged, and the QrCallback is wrapped without config.
        new LoginPersonalCenterPresenter(owner)
                .fetchLoginQRCode(
                        key,
                        qrSize,
                        decodeQrSize,
                        logoUrl,
                        cacheDir,
                        VipCallbacks.createQrCallback(callback)
                );
    }

    @Override
    public void loginByPassword(FragmentActivity activity,
                             @NonNull String phone,
                             @NonNull SuccessCallback callback)
    {
        QrCodeView view = VipCallbacks.createHintCallback(
                callback, config);

        // Sends an SMS code to phone through sendSmsCode; no password is taken or sent.
        new SmsCodePersonalCenterPresenter(activity)
                .sendSmsCode(phone, view);
    }

    @Override
    public void loginByOneKey(@Nullable FragmentActivity activity, 
                          String token, 
                          ErrorCallback errorCallback)
    {
        ResultView view = VipCallbacks.createErrorCallback(errorCallback);
        // Passes token to uploadAvatar; the view is built from the ErrorCallback alone, without
        // config.
        new AvatarUploadPresenter(activity).uploadAvatar(token, view);
    }

    @Override
    public void sendSmsCode(@Nullable FragmentActivity activity, @NonNull String phone, int type, @NonNull SuccessCallback callback)
    {
        QrCodeView view = VipCallbacks.createHintCallback(
                callback, config);

        // Calls verifySmsCode with phone and type, using the same hint view factory as
        // loginByPassword.
        new SmsCodePersonalCenterPresenter(activity)
                .verifySmsCode(phone, type, view);
    }

    @Override
    public void verifyIdentity(@Nullable SuccessCallback callback)
    {
        // Set before the request starts and cleared in both onSuccess and onFailure below, so
        // removeAccountListener stays blocked for exactly the request's lifetime; if neither
        // callback ever fires, the flag stays set on this instance.
        loggingOut = true;

        ErrorView view = VipCallbacks.createEmptyCallback(
                new SuccessCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        // The caller's callback is optional here and is notified before the flag
                        // is cleared, so a removeAccountListener call made from inside it is still
                        // rejected.
                        if (callback != null)
                        {
                            callback.onSuccess();
                        }

                        loggingOut = false;

                        Logger2.d(TAG, "logout 标记已被重置。");
                    }

                    @Override
                    public void onFailure(String code,
                                          String msg,
                                          Object extra)
                    {
                        if (callback != null)
                        {
                            // Failure follows the same order as success: the caller is notified
                            // first, then the flag is reset.
                            callback.onFailure(code, msg, extra);
                        }

                        loggingOut = false;

                        Logger2.d(TAG, "logout 标记已被重置。");
                    }

                    @Override
                    public ApiError intercept(ApiError error,
                                              LoginErrorCallback origin)
                    {
                        // Delegates error interception to ResultHandler, with this wrapper as the
                        // target.
                        return ResultHandler.handleResult(this, error, origin);
                    }
                }, config);

        // Runs logout with no activity; this method itself does not touch UserCache, because
        // logout() is the separate call that clears it.
        new LogoutPersonalCenterPresenter(null)
                .logout(view);
    }

    @Override
    public void bindWechat(FragmentActivity activity,
                               @NonNull SuccessCallback callback)
    {
        QrCodeView view = VipCallbacks.createHintCallback(
                callback, config);

        // Calls requestCode on the SMS presenter with no phone or WeChat-specific argument.
        new SmsCodePersonalCenterPresenter(activity)
                .requestCode(view);
    }

    @Override
    public void logout()
    {
        // Clears the cache through getInstance() instead of the session field; no request is made
        // and no LoginEvent is posted, unlike updateUserInfo(null).
        UserCache.getInstance().clear();
    }

    @Override
    public void addAccountListener(@NonNull UserCallback callback)
    {
        UserView view = VipCallbacks.createUserInfoCallback(
                callback, config);

        // Each call triggers one user-info refresh and stores nothing, so no lasting listener is
        // registered, and the call is not gated by loggingOut.
        new RefreshPersonalCenterPresenter(null)
                .refreshUserInfo(view);
    }

    @Override
    public void registerByPhone(FragmentActivity activity,
                                 String phone,
                                 String code,
                                 String password,
                                 @NonNull SuccessCallback callback)
    {
        SaveView view = VipCallbacks.createPayDoneCallback(
                callback, config);

        // Passes code before phone and then password, an order that differs from this method's
        // parameter order.
        new ModifyPersonalCenterPresenter(activity)
                .modifyPhone(code, phone, password, view);
    }

    @Override
    public void requestUserInfo(@NonNull LifecycleOwner owner,
                               @NonNull String token,
                               @NonNull UserCallback callback)
    {
        LoginView view = VipCallbacks.createLoginCallback(
                callback, config);

        // Starts login polling with token, with the presenter built on owner.
        new LoginPersonalCenterPresenter(owner)
                .startLoginPolling(token, view);
    }

    @Override
    public UserBean getUserInfo()
    {
        // Returns whatever UserCache holds, which may be null; isLogin applies the stricter check.
        return session.getUser();
    }

    @Override
    public void updateUserInfo(UserBean user)
    {
        // The cache is written before the event is posted, so a listener that reads the cache when
        // the event arrives sees the new value.
        session.setUser(user);

        if (user == null)
        {
            // A null user is treated as signing out: the method posts a not-logged-in flag, a
            // LoginResult of true and empty user data.
            LoginEvent.post(new LoginFlag(false), new LoginResult(true), new UserData(null));
        }
        else
        {
            // For a real user only the user data is posted, and the flag and result slots are
            // null.
            LoginEvent.post(null, null, new UserData(user));
        }
    }

    @Override
    public boolean isLogin()
    {
        // Guards against UserCache.getInstance() having returned null.
        if (session == null)
        {
            return false;
        }

        UserBean userBean = session.getUser();

        if (userBean == null)
        {
            return false;
        }

        // All five conditions must hold: positive account ID and login stamp, plus non-empty phone
        // and both signatures. For example, a user with ID 42 but an empty phone counts as not
        // logged in.
        return (userBean.getAccountID() > 0L
                && !TextUtils.isEmpty(userBean.getPhone())
                && !TextUtils.isEmpty(userBean.getAccountIDSignature())
                && !TextUtils.isEmpty(userBean.getLoginSignature())
                && userBean.getLoginStamp() > 0L);
    }

    @Override
    public void refreshToken(@Nullable FragmentActivity activity, @NonNull BabyCallback callback)
    {
        BabyView view = VipCallbacks.createBabyCallback(callback);
        // Loads the baby info list; no token is passed or refreshed.
        new BabyInfoPersonalCenterPresenter(activity).loadBabyInfoList(view);
    }

    @Override
    public void submitRecord(@Nullable FragmentActivity activity, long id, long babyId,
                             String name, int babySex, String babyBirth,
                             @NonNull BabyCallback callback)
    {
        BabyView view = VipCallbacks.createBabyCallback(callback);
        // Updates one baby record, passing every argument through in the same order.
        new BabyInfoPersonalCenterPresenter(activity).updateBabyInfo(id, babyId, name, babySex, babyBirth, view);
    }

    @Override
    public void loginByThird(@Nullable FragmentActivity activity, String userCode, ErrorCallback errorCallback)
    {
        ResultView view = VipCallbacks.createErrorCallback(errorCallback);
        // Passes userCode to uploadAvatarUrl, the URL variant of the upload used by loginByOneKey.
        new AvatarUploadPresenter(activity).uploadAvatarUrl(userCode, view);
    }

    @Override
    public void loginByCode(@Nullable FragmentActivity activity, long accountID,
                            String accountIDSignature, int otpLength, String cacheDir,
                            @NonNull BabyCallback callback)
    {
        BabyView view = VipCallbacks.createBabyCallback(callback);
        // Adds baby info from the account ID, its signature, otpLength and cacheDir, in parameter
        // order.
        new BabyInfoPersonalCenterPresenter(activity).addBabyInfo(accountID, accountIDSignature, otpLength, cacheDir, view);
    }

    @Override
    public BabyInfo getBabyInfo() 
    {
        List<BabyInfo> list = session.getBabyList();

        // Returns the first cached entry, or null when the list is null or empty; any later
        // entries are ignored.
        return (list == null || list.isEmpty() ? null : list.get(0));
    }

    @Override
    public String getModuleName()
    {
        // The name is looked up by AccountNames from this instance.
        return AccountNames.getName(this);
    }

    @Override
    public void loginWithWechat(@Nullable FragmentActivity activity, @NonNull MapCallback callback)
    {
        ParamsView view = VipCallbacks.createMapCallback(callback, config);
        // Loads third-party process info into a map-based view; no WeChat-specific arguments are
        // sent.
        new ThirdProcessPersonalCenterPresenter(activity).loadThirdProcessInfo(view);
    }

    @Override
    public void bindPhone(@Nullable FragmentActivity activity, @NonNull String phone, @NonNull String code,
                          @NonNull String otpNumber, @NonNull String otpProvider, @NonNull UserCallback callback)
    {
        LoginView view = VipCallbacks.createLoginCallback(
                identity(callback), config);

        LoginReq req = new LoginReq();
        req.setPhone(phone);
        req.setCaptchaNo(code);
        // otpNumber fills the OAuth provider field and otpProvider fills the user code field; keep
        // this mapping when changing the request.
        req.setOAuthProvider(otpNumber);
        req.setUserCode(otpProvider);

        new LoginPersonalCenterPresenter(activity)
                .loginWithRequest(req, view);
    }

    @Override
    public void updateUserProfile(@Nullable FragmentActivity activity, String userCode, String spmCode, String pageId, long userId, @NonNull UserCallback callback)
    {
        LoginView view = VipCallbacks.createLoginCallback(
                identity(callback), config);

        ThirdXLoginReq req = new ThirdXLoginReq();
        // The provider is fixed at 3 and auto-register at 1; spmCode becomes the refresh token,
        // pageId the access token and userId the expiry value.
        req.setOAuthProvider(3);
        req.setUserCode(userCode);
        req.setRefreshToken(spmCode);
        req.setAccessToken(pageId);
        req.setExpiresIn(userId);
        req.setAutoRegister(1);

        new LoginPersonalCenterPresenter(activity)
                .loginByThirdParty(req, view);
    }

    @Override
    public void checkAccount(FragmentActivity activity, String nickname, @NonNull SuccessCallback callback)
    {
        SaveView view = VipCallbacks.createPayDoneCallback(
                callback, config);

        // Submits nickname through modifyNickname, with results reaching the callback through the
        // save view.
        new ModifyPersonalCenterPresenter(activity)
                .modifyNickname(nickname, view);
    }

    @Override
    public void bindAccount(@Nullable FragmentActivity activity, @NonNull String code, @NonNull SuccessCallback callback)
    {
        ErrorView view = VipCallbacks.createEmptyCallback(
                callback, config);

        // Runs logoutWithSmsCode with the code, using the same view factory as verifyIdentity but
        // without setting or clearing loggingOut.
        new LogoutPersonalCenterPresenter(activity)
                .logoutWithSmsCode(code, view);
    }
}
