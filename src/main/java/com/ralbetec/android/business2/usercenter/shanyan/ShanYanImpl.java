package com.ralbetec.android.business2.usercenter.shanyan;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.android.account.shanyan_nopage.bean.PhoneInfoBean;

import app.account.api.ShanYanNames;
import app.account.api.ShanYanService;
import app.account.callback.AccountListener;
import app.account.callback.PhoneCallback;
import app.login.LoginManager;
import auth.AuthConfig;
import style.ViewStyle;

/**
 * The one-key login service (registered as "ShanYan"): starts the carrier SDK, prefetches the
 * phone number and signs in with it, all through {@link LoginManager}.
 */
public final class ShanYanImpl implements ShanYanService {

    private static final ShanYanImpl INSTANCE = new ShanYanImpl();

    private ShanYanImpl() {
    }

    public static ShanYanImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModuleName() {
        return ShanYanNames.getName(this);
    }

    @Override
    public ShanYanService withConfig(String appId, AuthConfig callback) {
        LoginManager.getInstance().initSdk(appId, callback);
        return this;
    }

    @Override
    public void styleButton(@NonNull TextView button, @NonNull ViewStyle style) {
        button.setTextSize(style.getTextSize());
        button.setTextColor(style.getTextColor());
    }

    /** Prefetches the phone number; the callback gets it, or the SDK's code when none came. */
    @Override
    public void openAuthPage(@NonNull PhoneCallback callback) {
        LoginManager.getInstance().fetchPhoneInfo((code, phoneInfo) -> {
            if (phoneInfo != null) {
                callback.onPhoneInfo(phoneInfo);
            } else {
                callback.onPhoneError(code, null);
            }
        });
    }

    @Override
    public void closeAuthPage(@NonNull PhoneCallback callback) {
    }

    @Override
    public void preloadAuth() {
        LoginManager.getInstance().fetchPhoneInfo(null);
    }

    @Override
    public String formatPhone(@NonNull PhoneInfoBean phoneInfo) {
        return phoneInfo.getNumber();
    }

    /** Signs in with the prefetched number; a signed-in user reaches the listener. */
    @Override
    public void onAuthResult(@NonNull AccountListener listener) {
        LoginManager.getInstance().oneKeyLogin(0, "", (code, user, message, errCode, token, result) -> {
            if (code == 1 && user != null) {
                listener.onUserInfo(user);
            }
        });
    }
}
