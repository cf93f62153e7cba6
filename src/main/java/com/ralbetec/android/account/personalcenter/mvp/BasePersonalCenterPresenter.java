/*
 * Maps server error codes to view actions for personal-center screens, and passes any other code
 * to BasePresenter.showError. Several branches act only when the view is a LoginView and do
 * nothing for other views. After any non-null error with a non-null view, the view's
 * showLoading(error) is called last.
 */
package com.ralbetec.android.account.personalcenter.mvp;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.R;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.GsonUtils;

import app.view.base.BaseView2;

import errors.ApiError;

import account.view.LoginView;

import cache.UserCache;

public class BasePersonalCenterPresenter extends BasePresenter {


    public BasePersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }


    @Override
    protected void showError(ApiError error, BaseView2 resultView) {
        // With a null view or error the method returns at once, so showLoading(error) is skipped
        // too.
        if (resultView == null || error == null) {
            return;
        }
        final String code = error.code;
        if ("Login".equals(code)) {
            // The cached user is cleared before the view is asked to log in again, so the next
            // screen sees no stale user.
            UserCache.getInstance().setUser(null);
            resultView.reLogin();
        } else if ("Register".equals(code)) {
            if (resultView instanceof LoginView) {
                ((LoginView) resultView).clearInput();
            }
        } else if ("ApplyDelete".equals(code)) {
            if (resultView instanceof LoginView) {
                //提示用户，账号已申请注销
                String nickName = !TextUtils.isEmpty(error.message) ? error.message : error.detail;
                ((LoginView) resultView).showNickname(nickName);
            }
        } else if ("CaptchaLogin".equals(code)) {
            resultView.finish();
        } else if ("Phone_Exists".equals(code)) {
            // Message priority is the server message, then the local string resource, then detail
            // only if the resource is empty. For example, an empty server message with a non-empty
            // resource shows the resource text.
            String message = AppContextHolder.getContext().getString(R.string.personal_center_phone_exists_tip);
            if (!TextUtils.isEmpty(error.message)) {
                message = error.message;
            } else if (TextUtils.isEmpty(message)) {
                message = error.detail;
            }
            resultView.showToast(message);
        } else if ("Account_NoPhone".equals(code)) {
            String message = AppContextHolder.getContext().getString(R.string.personal_center_no_register_tip);
            if (!TextUtils.isEmpty(error.message)) {
                message = error.message;
            } else if (TextUtils.isEmpty(message)) {
                message = error.detail;
            }
            // A LoginView shows the text inline; any other view gets a toast.
            if (resultView instanceof LoginView) {
                ((LoginView) resultView).showError(message);
            } else {
                resultView.showToast(message);
            }
        } else if ("Email_Not_Registered".equals(code)) {
            String message = AppContextHolder.getContext().getString(R.string.personal_center_no_register_email_tip);
            if (!TextUtils.isEmpty(error.message)) {
                message = error.message;
            } else if (TextUtils.isEmpty(message)) {
                message = error.detail;
            }
            if (resultView instanceof LoginView) {
                ((LoginView) resultView).showError(message);
            } else {
                resultView.showToast(message);
            }
        } else if ("Password_Failure".equals(code)) {
            String message = AppContextHolder.getContext().getString(R.string.personal_center_pwd_failure_tip);
            if (!TextUtils.isEmpty(error.message)) {
                message = error.message;
            } else if (TextUtils.isEmpty(message)) {
                message = error.detail;
            }
            resultView.showToast(message);
        } else if ("RestrictUser".equals(code)) {
            // Unlike the branches above, there is no local fallback text: it uses message, then
            // detail, else an empty string.
            String message = "";
            if (!TextUtils.isEmpty(error.message)) {
                message = error.message;
            } else if (!TextUtils.isEmpty(error.detail)) {
                message = error.detail;
            }
            resultView.showToast(message);
        } else if ("RedirectDomain".equals(code)) {
            applyRedirectDomain(error, resultView);
        } else if ("ServiceDeleting".equals(code)) {
            if (resultView instanceof LoginView) {
                String message = !TextUtils.isEmpty(error.message) ? error.message : error.detail;
                ((LoginView) resultView).showAvatar(message);
            }
        } else {
            // Unknown codes are handled by the base presenter, and the final showLoading call
            // still runs afterwards.
            super.showError(error, resultView);
        }
        resultView.showLoading(error);
    }

    /**
     * The error detail is parsed as UserBean JSON to read the domain. A parse failure or a null
     * result leaves the domain as "", which is still passed to showAccountName. Views other than
     * LoginView are ignored.
     */
    private void applyRedirectDomain(ApiError apiError, BaseView2 resultView) {
        String domain = "";
        //重定向
        if (resultView instanceof LoginView) {
            try {
                UserBean userBean = GsonUtils.fromJson(apiError.detail, UserBean.class);
                if (userBean != null) {
                    domain = userBean.getDomain();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((LoginView) resultView).showAccountName(domain);
        }
    }

}
