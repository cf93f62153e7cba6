/*
 * Reloads the current user's profile from the server and replaces the cached user with it.
 * refreshUserInfo calls showLoading and subscribes the LoginRefreshRepository request. On a
 * successful response it stores the returned UserBean in UserCache and passes the same object to
 * the view. Errors go to showError, and onAfter hands the view to finishRequest.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import cache.UserCache;

import errors.ApiError;

import network.response.BaseResponseObserver;

import account.view.UserView;

import app.account.api2.LoginRefreshRepository;

/**
 * 刷新个人中心数据
 */
public class RefreshPersonalCenterPresenter extends BasePersonalCenterPresenter {
    private LoginRefreshRepository model;

    public RefreshPersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        model = new LoginRefreshRepository();
    }

    /**
     * 个人中心数据
     */
    public void refreshUserInfo(final UserView userView) {
        showLoading(userView);
        addSubscription(model.refreshLogin(), new BaseResponseObserver<UserBean>() {
            @Override
            public void onData(ApiResponse<UserBean> response) {
                if (response.isSuccess()) {
                    UserBean data = response.getData();
                    // The cache is overwritten with the response data exactly as received.
                    UserCache.getInstance().setUser(data);
                    if (userView != null) {
                        userView.showUser(data);
                    }
                }
            }

            @Override
            public void onAfter() {
                finishRequest(userView);
            }

            @Override
            public void onError(ApiError error) {
                showError(error, userView);
            }
        });
    }
}
