/*
 * Fetches bind-login details as a string map from LoginDetailRepository and passes them to
 * ParamsView.showParams. It follows the same sequence as the other presenters: showLoading, then
 * addSubscription, with onAfter calling finishRequest and onError calling showError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import network.response.BaseResponseObserver;

import java.util.Map;

import account.view.ParamsView;

import errors.ApiError;

import app.account.api2.LoginDetailRepository;

/**
 * 第三方流程的Presenter
 */
public class ThirdProcessPersonalCenterPresenter extends BasePersonalCenterPresenter {
    private LoginDetailRepository model;

    public ThirdProcessPersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        model = new LoginDetailRepository();
    }

    public void loadThirdProcessInfo(final ParamsView paramsView) {
        showLoading(paramsView);
        addSubscription(model.getBindLoginDetail(), new BaseResponseObserver<Map<String, String>>() {
            @Override
            public void onData(ApiResponse<Map<String, String>> response) {
                // The response data is passed to the view as it is; this observer does not check
                // isSuccess.
                if (paramsView != null) {
                    paramsView.showParams(response.getData());
                }
            }

            @Override
            public void onAfter() {
                finishRequest(paramsView);
            }

            @Override
            public void onError(ApiError error) {
                showError(error, paramsView);
            }
        });
    }
}
