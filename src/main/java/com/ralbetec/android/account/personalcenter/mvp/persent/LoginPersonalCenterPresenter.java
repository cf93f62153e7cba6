/*
 * Runs the login flows (email, phone captcha or request, third-party, auto refresh and QR code).
 * On success each one caches the user in UserCache and broadcasts to CheckOnlyDeviceReceiver to
 * start the device check. QR login polls checkQrCodeLogin every 3 s on a main-looper Handler until
 * it succeeds or the presenter is destroyed. retryRunnable marks the current polling loop and is
 * compared by identity so that older loops stop. Errors go through
 * BasePersonalCenterPresenter.showError, except the email-format and QR-code paths, which report
 * to the view directly.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.jalnoren.story.account.bean.LoginReq;
import com.ralbetec.jalnoren.story.account.bean.ThirdXLoginReq;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.network.ApiResponse;

import network.response.BaseResponseObserver;

import app.account.api2.LoginRepository;

import account.view.LoginView;
import account.view.QrLoginView;

import common.KeyValueStore;

import validation.EmailValidator;

import errors.ApiError;

import cache.UserCache;

import crypto.PasswordEncryptor;

public class LoginPersonalCenterPresenter extends BasePersonalCenterPresenter {

    private LoginRepository loginModel = new LoginRepository();
    /**
     * Created on the first startLoginPolling call and bound to the main looper, so retries run on
     * the UI thread.
     */
    private Handler handler;
    /**
     * The current polling loop. Each startLoginPolling call replaces it, and onDestroy sets it to
     * null.
     */
    private Runnable retryRunnable;

    public LoginPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }


    public void startLoginPolling(@NonNull final String token, @NonNull final LoginView loginView) {
        // showLoading runs before the null check, so it receives the view even when the view is
        // null.
        showLoading(loginView);
        if (loginView == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        //移除message
        handler.removeCallbacksAndMessages(null);
        //定时请求登录状态
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                pollLoginStatus(token, loginView);
            }
        };
        // The first poll runs at once on the calling thread; later polls are posted 3 s apart.
        retryRunnable.run();

    }

    public void refreshUserInfo(LoginView loginView) {
        // With no cached user there is nothing to refresh, so the view goes back and no request is
        // sent.
        if (UserCache.getInstance().getUser() == null) {
            if (loginView != null) {
                loginView.onBack();
            }
            return;
        }
        showLoading(loginView);
        addSubscription(loginModel.loginAuto(), new BaseResponseObserver<UserBean>() {
            @Override
            public void onData(ApiResponse<UserBean> response) {
                if (response.isSuccess()) {
                    UserBean userBean = response.getData();
                    UserCache.getInstance().setUser(userBean);
                    //启动定时检测设备
                    Context context = AppContextHolder.getContext();
                    // The broadcast has no fromAlarm extra, so the receiver treats it as a fresh
                    // start: it checks now if due, or otherwise resets the alarm a full interval
                    // ahead.
                    context.sendBroadcast(new Intent(context, CheckOnlyDeviceReceiver.class));
                    if (loginView != null) {
                        loginView.showUserInfo(userBean);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                showError(error, loginView);
            }

            @Override
            public void onAfter() {
                finishRequest(loginView);
            }
        });
    }

    public void loginByEmail(String email, String pwd, String code, LoginView loginView) {
        // The format check comes first and reports through onResult with code 3003 instead of
        // showError.
        if (!EmailValidator.isValid(email)) {
            if (loginView != null) {
                loginView.onResult(new ApiError("3003", "请检查邮箱是否正常", ""));
            }
            return;
        }
        // Needs an email plus either a password or a code; both may be given.
        if (TextUtils.isEmpty(email) || (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(code))) {
            showError(new ApiError("3001", "参数不能为空，请检查", ""), loginView);
            return;
        }
        showLoading(loginView);
        // The password is encrypted before sending, and any missing value is sent as "".
        pwd = TextUtils.isEmpty(pwd) ? "" : PasswordEncryptor.encrypt(pwd);
        code = TextUtils.isEmpty(code) ? "" : code;
        addSubscription(loginModel.loginByEmail(email, pwd, code),
            new BaseResponseObserver<UserBean>() {

                @Override
                public void onData(ApiResponse<UserBean> response) {
                    if (response.isSuccess()) {
                        UserBean userBean = response.getData();
                        UserCache.getInstance().setUser(userBean);
                        //启动定时检测设备
                        Context context = AppContextHolder.getContext();
                        context.sendBroadcast(new Intent(context, CheckOnlyDeviceReceiver.class));
                        if (loginView != null) {
                            loginView.showUserInfo(userBean);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, loginView);
                }

                @Override
                public void onAfter() {
                    finishRequest(loginView);
                }
            });
    }

    public void loginByThirdParty(final ThirdXLoginReq thirdLoginReq, final LoginView loginView) {
        showLoading(loginView);
        addSubscription(loginModel.openLogin(thirdLoginReq),
            new BaseResponseObserver<UserBean>() {
                @Override
                public void onData(ApiResponse<UserBean> response) {
                    if (response.isSuccess()) {
                        UserBean userBean = response.getData();
                        UserCache.getInstance().setUser(userBean);
                        //启动定时检测设备
                        Context context = AppContextHolder.getContext();
                        context.sendBroadcast(new Intent(context, CheckOnlyDeviceReceiver.class));
                        // Stores the OAuth provider as a string under "login_third_type" after the
                        // user is cached.
                        KeyValueStore.getInstance().putString("login_third_type",
                                String.valueOf(thirdLoginReq.getOAuthProvider()));
                        if (loginView != null) {
                            loginView.showUserInfo(userBean);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, loginView);
                }

                @Override
                public void onAfter() {
                    finishRequest(loginView);
                }
            });
    }

    /**
     * Does no input checks itself; loginByPhoneCaptcha validates before calling it.
     */
    public void loginWithRequest(LoginReq loginReq, LoginView loginView) {
        showLoading(loginView);
        addSubscription(loginModel.loginByPhone(loginReq),
            new BaseResponseObserver<UserBean>() {

                @Override
                public void onData(ApiResponse<UserBean> response) {
                    if (response.isSuccess()) {
                        UserBean userBean = response.getData();
                        UserCache.getInstance().setUser(userBean);
                        //启动定时检测设备
                        Context context = AppContextHolder.getContext();
                        context.sendBroadcast(new Intent(context, CheckOnlyDeviceReceiver.class));
                        if (loginView != null) {
                            loginView.showUserInfo(userBean);
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, loginView);
                }

                @Override
                public void onAfter() {
                    finishRequest(loginView);
                }
            });
    }

    public void loginByPhoneCaptcha(String phoneNumber, String code, LoginView loginView) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
            showError(new ApiError("3001", "参数不能为空，请检查", ""), loginView);
            return;
        }
        LoginReq loginReq = new LoginReq();
        loginReq.setPhone(phoneNumber);
        loginReq.setCaptchaNo(code);
        // Builds a phone-plus-captcha request and reuses the shared phone login flow.
        loginWithRequest(loginReq, loginView);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (handler != null) {
            if (retryRunnable != null) {
                // Setting retryRunnable to null also stops a poll still in flight, because its
                // callbacks repost only while retryRunnable equals the loop that sent them.
                handler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void pollLoginStatus(String token, LoginView loginView) {
        // Keeps the loop this request belongs to. If startLoginPolling runs again (loop A replaced
        // by B), A's response sees retryRunnable == B, not A, and does not repost, so only one
        // loop stays alive.
        final Runnable currentRunnable = retryRunnable;

        addSubscription(loginModel.checkQrCodeLogin(token), new BaseResponseObserver<UserBean>() {

            @Override
            public void onData(ApiResponse<UserBean> response) {
                if (response.isSuccess()) {
                    //拿到用户信息
                    UserBean userBean = response.getData();
                    UserCache.getInstance().setUser(userBean);
                    //启动定时检测设备
                    Context context = AppContextHolder.getContext();
                    context.sendBroadcast(new Intent(context, CheckOnlyDeviceReceiver.class));
                    loginView.showUserInfo(userBean);
                } else {
                    //未登录，继续轮询
                    if (retryRunnable != null && retryRunnable == currentRunnable) {
                        handler.postDelayed(retryRunnable, 3000);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // ServiceDeleting ends polling and goes through showError. Any other error keeps
                // polling and also passes the error to the view.
                if ("ServiceDeleting".equals(error.code)) {
                    showError(error, loginView);
                } else {
                    //继续轮询
                    if (retryRunnable != null && retryRunnable == currentRunnable) {
                        handler.postDelayed(retryRunnable, 3000);
                    }
                    if (loginView != null) {
                        loginView.onResult(error);
                    }
                }
            }

            // Left empty, so polling never calls finishRequest.
            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * No showLoading is called here. A non-success response or an error only hides the QR-code
     * loading indicator.
     */
    public void fetchLoginQRCode(@NonNull String account, int appId, int deviceType,
        @Nullable String jsonKey, String appVersion, @NonNull final QrLoginView qrLoginView) {
        if (qrLoginView == null) {
            return;
        }
        addSubscription(
            loginModel.getLoginQrCode(account, appId, deviceType, jsonKey, appVersion),
            new BaseResponseObserver<LoginQRCodeBean>() {
                @Override
                public void onData(ApiResponse<LoginQRCodeBean> response) {
                    if (response.isSuccess()) {
                        qrLoginView.showQrCodeResult(response.data);
                    } else {
                        qrLoginView.hideQrCodeLoading();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    qrLoginView.hideQrCodeLoading();
                }

                @Override
                public void onAfter() {

                }
            });
    }


}
