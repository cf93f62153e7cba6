/*
 * Creates an account from an email, password and PIN code. On success it stores the returned user
 * in UserCache and calls FinishView.onFinish. Validation runs first: an invalid email goes to
 * onResult with code 3003, and an empty email or password goes to showError with code 3001. Valid
 * input calls showLoading and subscribes the EmailRegisterRepository request; onAfter hands the
 * view to finishRequest and onError hands the error to showError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import cache.UserCache;

import validation.EmailValidator;

import crypto.PasswordEncryptor;

import errors.ApiError;

import network.response.BaseResponseObserver;

import account.view.FinishView;

import app.account.api2.EmailRegisterRepository;

/**
 * 注册相关的Presenter
 */
public class RegisterPersonalCenterPresenter extends BasePersonalCenterPresenter {
    private EmailRegisterRepository model;

    public RegisterPersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        model = new EmailRegisterRepository();
    }

    /**
     * 使用邮箱注册一个账号
     *
     * @param email        邮箱
     * @param pwd          密码
     * @param pinCode      邮箱对应的验证码
     * @param finishView FinishView
     */
    public void register(String email, String pwd, String pinCode, final FinishView finishView) {
        //先检查邮箱是否有效
        if (!EmailValidator.isValid(email)) {
            if (finishView != null) {
                // An invalid email skips both showError and showLoading, and a null view means
                // nothing is reported.
                finishView.onResult(new ApiError("3003", "\u8bf7\u68c0\u67e5\u90ae\u7bb1\u662f\u5426\u6b63\u5e38", ""));
            }
            return;
        }
        // pinCode is not checked and is forwarded even when empty. The password is encrypted with
        // PasswordEncryptor before sending.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd)) {
            showLoading(finishView);
            addSubscription(model.registerEmail(email, PasswordEncryptor.encrypt(pwd), pinCode), new BaseResponseObserver<UserBean>() {
                @Override
                public void onData(ApiResponse<UserBean> response) {
                    if (response.isSuccess()) {
                        UserCache.getInstance().setUser(response.getData());
                        if (finishView != null) {
                            finishView.onFinish();
                        }
                    }
                }

                @Override
                public void onAfter() {
                    finishRequest(finishView);
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, finishView);
                }
            });
        } else {
            // Unlike the other 3001 errors here, this one also fills the third ApiError argument.
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5",
                    "\u6ce8\u518c\u5931\u8d25"), finishView);
        }
    }
}
