/*
 * Updates the logged-in user's phone number, nickname and password on the server and copies
 * accepted changes into the UserBean held by UserCache. Each method checks its inputs locally
 * first and, on failure, reports through showError or SaveView.onResult without sending anything.
 * When the input passes, it calls showLoading and subscribes the AccountInfoRepository call
 * through addSubscription. On a successful response it edits the cached user, writes it back with
 * setUser and calls onSaveSuccess. onAfter hands the view to finishRequest, and onError hands the
 * error to showError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.NicknameInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import cache.UserCache;

import validation.EmailValidator;

import crypto.PasswordEncryptor;

import errors.ApiError;

import network.response.BaseResponseObserver;

import account.view.SaveView;

import app.account.api2.AccountInfoRepository;

/**
 * 修改个人信息的Presenter
 */
public class ModifyPersonalCenterPresenter extends BasePersonalCenterPresenter {
    /**
     * Built once in the constructor and used by all three updates.
     */
    private AccountInfoRepository model;

    /**
     * @param owner LifecycleOwner
     */
    public ModifyPersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        model = new AccountInfoRepository();
    }

    /**
     * 修改手机号
     *
     * @param phoneToUpdate 要修改的手机号
     * @param saveView      SaveView
     */
    public void modifyPhone(final String phoneToUpdate, String code, String qrCode, final SaveView saveView) {
        // All three arguments must be non-empty. If any one is empty, the request is skipped and
        // code 3001 is reported.
        if (!TextUtils.isEmpty(phoneToUpdate) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(qrCode)) {
            // The user is read once here and captured by the observer, so the change is applied to
            // this object, not to whatever the cache holds when the response arrives. With no
            // cached user, nothing is sent and code 3002 is reported.
            final UserBean currentUser = UserCache.getInstance().getUser();
            if(currentUser != null) {
                showLoading(saveView);
                addSubscription(model.changeAccountPhone(phoneToUpdate, code, qrCode), new BaseResponseObserver() {
                    @Override
                    public void onAfter() {
                        finishRequest(saveView);
                    }

                    @Override
                    public void onData(ApiResponse response) {
                        if (response.isSuccess()) {
                            if (currentUser != null) {
                                // Only the phone field changes locally, and setUser is then called
                                // again with the edited object.
                                currentUser.setPhone(phoneToUpdate);
                                UserCache.getInstance().setUser(currentUser);
                                if (saveView != null) {
                                    saveView.onSaveSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        showError(error, saveView);
                    }
                });
            }else{
                showError(new ApiError("3002", "\u8bf7\u767b\u5f55\u4e4b\u540e\u518d\u64cd\u4f5c", ""), saveView);
            }
        } else {
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), saveView);
        }
    }

    /**
     * 修改昵称
     *
     * @param fullName  要修改的昵称
     * @param saveView   SaveView
     */
    public void modifyNickname(final String fullName, final SaveView saveView) {
        // An empty nickname is rejected with code 3001 before the cache is read.
        if (!TextUtils.isEmpty(fullName)) {
            final UserBean currentUser = UserCache.getInstance().getUser();
            if(currentUser != null) {
                showLoading(saveView);
                addSubscription(model.changeNickName(fullName), new BaseResponseObserver<NicknameInfo>() {
                    @Override
                    public void onAfter() {
                        finishRequest(saveView);
                    }

                    @Override
                    public void onData(ApiResponse<NicknameInfo> response) {
                        if (response.isSuccess()) {
                            if (currentUser != null) {
                                currentUser.setNickName(fullName);
                                // The status is taken from the response's NicknameInfo, not from
                                // the input. This relies on a successful response carrying that
                                // data.
                                currentUser.setNickNameStatus(response.getData().getNickNameStatus());
                                UserCache.getInstance().setUser(currentUser);
                                if (saveView != null) {
                                    saveView.onSaveSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        showError(error, saveView);
                    }
                });
            }else{
                showError(new ApiError("3002", "\u8bf7\u767b\u5f55\u4e4b\u540e\u518d\u64cd\u4f5c", ""), saveView);
            }
        } else {
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), saveView);
        }
    }

    /**
     * 修改密码
     *
     * @param email   用户的登陆邮箱
     * @param newPwd  用户的新密码
     * @param captcha 验证码
     * @param saveView   SaveView
     */
    public void modifyPassword(final String email, String newPwd, String captcha, final SaveView saveView) {
        //先检查邮箱是否有效
        if (!EmailValidator.isValid(email)) {
            if (saveView != null) {
                // An invalid email goes straight to saveView.onResult with code 3003, not through
                // showError, and the method returns. With a null view, the method returns without
                // reporting anything.
                saveView.onResult(new ApiError("3003", "\u8bf7\u68c0\u67e5\u90ae\u7bb1\u662f\u5426\u6b63\u5e38", ""));
            }
            return;
        }
        // Proceeds when email is non-empty and at least one of newPwd or captcha is non-empty. For
        // example, an email with an empty newPwd and a set captcha passes. Any other combination
        // reports code 3001.
        if (!TextUtils.isEmpty(email) && (!TextUtils.isEmpty(newPwd) || !TextUtils.isEmpty(captcha))) {
            showLoading(saveView);
            // Only the password goes through PasswordEncryptor.encrypt; the email and captcha are
            // sent as given.
            addSubscription(model.forgetPasswordByEmail(email, PasswordEncryptor.encrypt(newPwd), captcha), new BaseResponseObserver<ModifyPwdBean>() {
                @Override
                public void onData(ApiResponse<ModifyPwdBean> response) {
                    if (response.isSuccess()) {
                        // The cache changes only when the response carries a non-empty login
                        // signature and a user is cached. onSaveSuccess is still called for any
                        // successful response.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getLoginSignature())) {
                            UserBean userBean = UserCache.getInstance().getUser();
                            if (userBean != null) {
                                // An isPassword value of 0 becomes 1; any other value is kept.
                                if (userBean.getIsPassword() == 0) {
                                    userBean.setIsPassword(1);
                                }
                                userBean.setLoginSignature(response.getData().getLoginSignature());
                                UserCache.getInstance().setUser(userBean);
                            }
                        }
                        if (saveView != null) {
                            saveView.onSaveSuccess();
                        }
                    }
                }

                @Override
                public void onAfter() {
                    finishRequest(saveView);
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, saveView);
                }
            });
        } else {
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), saveView);
        }
    }
}
