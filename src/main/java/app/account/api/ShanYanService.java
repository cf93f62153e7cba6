/*
 * Declares the one-key authorization service: configuring it, styling a TextView button, opening
 * and closing the auth page, preloading, turning a PhoneInfoBean into a string, and registering an
 * AccountListener for results.
 */
package app.account.api;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.android.account.shanyan_nopage.bean.PhoneInfoBean;

import app.account.callback.AccountListener;
import app.account.callback.PhoneCallback;
import auth.AuthConfig;
import style.ViewStyle;

/**
 * 领域：账号
 * 闪验一键登录
 */
public interface ShanYanService extends ModuleProvider {

    /**
     * Returns a ShanYanService, so configuration can be chained straight into the other calls.
     */
    ShanYanService withConfig(String source, AuthConfig callback);

    /** 设置按钮样式 */
    void styleButton(@NonNull TextView oktext, @NonNull ViewStyle style);

    /** 打开登录页面 */
    void openAuthPage(@NonNull PhoneCallback callback);

    /** 关闭登录页面 */
    void closeAuthPage(@NonNull PhoneCallback callback);

    /** 前置预加载 */
    void preloadAuth();

    /**
     * Produces a String from the given PhoneInfoBean; the parameter carries phone data despite its
     * name.
     */
    String formatPhone(@NonNull PhoneInfoBean callback);

    /** 闪验登录/拉起授权页回调 */
    void onAuthResult(@NonNull AccountListener listener);

}
