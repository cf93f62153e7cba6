/*
 * Ends the user's session in one of two ways: deleting the account with an SMS code, or a plain
 * logout. Each method calls showLoading, subscribes the AccountRepository request through
 * addSubscription, and on a successful response sets the cached user in UserCache to null before
 * notifying the view. onAfter passes the view to finishRequest. Deletion reports success through
 * ErrorView.onRetry and logout through onCancel, so a view serving both flows tells them apart by
 * that callback.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import cache.UserCache;

import errors.ApiError;

import network.response.BaseResponseObserver;

import account.view.ErrorView;

import app.account.api2.AccountRepository;

/**
 * 注销账号Presenter
 */
public class LogoutPersonalCenterPresenter extends BasePersonalCenterPresenter {
    /**
     * Built once in the constructor and used by both requests.
     */
    private AccountRepository model;

    public LogoutPersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        model = new AccountRepository();
    }

    /**
     * 注销账号
     *
     * @param errorView ErrorView
     */
    public void logoutWithSmsCode(String smsCode, final ErrorView errorView) {
        // An empty or null code never reaches the repository. It is reported through showError as
        // ApiError code 3001, and showLoading is not called.
        if (!TextUtils.isEmpty(smsCode)) {
            showLoading(errorView);
            addSubscription(model.deleteAccount(smsCode), new BaseResponseObserver() {
                @Override
                public void onData(ApiResponse response) {
                    if (response.isSuccess()) {
                        UserCache.getInstance().setUser(null);
                        if(errorView != null){
                            errorView.onRetry();
                        }
                    }
                }

                @Override
                public void onAfter() {
                    finishRequest(errorView);
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, errorView);
                }
            });
        } else {
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), errorView);
        }
    }

    /**
     * 退出登录
     *
     * @param errorView ErrorView
     */
    public void logout(final ErrorView errorView) {
        showLoading(errorView);
        addSubscription(model.logout(), new BaseResponseObserver() {
            @Override
            public void onData(ApiResponse response) {
                if (response.isSuccess()) {
                    // The user is cleared on a successful response and in onError. A response
                    // whose isSuccess is false leaves the cache unchanged.
                    UserCache.getInstance().setUser(null);
                    if(errorView!=null){
                        errorView.onCancel();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                //请求失败时同样清空本地存储的用户信息
                UserCache.getInstance().setUser(null);
                showError(error, errorView);
            }

            @Override
            public void onAfter() {
                finishRequest(errorView);
            }
        });
    }
}
