/*
 * Declares the account service contract: registration, several login routes (code, password,
 * one-key, third party, Wechat), phone, Wechat and account binding, profile and password changes,
 * SMS codes, token refresh, payment, record submission and logout. Most operations return void and
 * deliver their outcome through a callback type from app.account.callback. Only getBabyInfo,
 * getUserInfo, isLogin and updateUserInfo hand values back or take them directly. Many methods
 * accept a nullable FragmentActivity or a non-null LifecycleOwner, which gives an implementation a
 * UI scope to tie the work to. Because the interface extends ModuleProvider, every implementation
 * must also report a module name.
 */
package app.account.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;

import app.account.callback.BabyCallback;
import app.account.callback.ErrorCallback;
import app.account.callback.MapCallback;
import app.account.callback.QrCallback;
import app.account.callback.SuccessCallback;
import app.account.callback.UserCallback;

/**
 * 领域：账号
 * 用户信息服务
 */
public interface AccountService2 extends ModuleProvider {

    /** 获取宝宝信息 */
    BabyInfo getBabyInfo();

    /** 手机号注册 */
    void registerByPhone(FragmentActivity activity, String phone, String code, String pwd, @NonNull final SuccessCallback callback);

    /** 绑定手机 */
    void bindPhone(@Nullable FragmentActivity activity, @NonNull String phone, @NonNull String inputCode, @NonNull String token, @NonNull String inputLoginType, @NonNull final UserCallback callback);

    /** 更新用户资料 */
    void updateUserProfile(@Nullable FragmentActivity activity, String token, String nick, String avatarUrl, long birthday, @NonNull final UserCallback callback);

    /** 密码验证 */
    void verifyIdentity(@Nullable SuccessCallback callback);

    /** 修改密码 */
    void changePassword(@Nullable FragmentActivity activity, @NonNull String phone, @NonNull String code, @NonNull UserCallback callback);

    /** 发送短信 */
    void sendSmsCode(@Nullable FragmentActivity activity, @NonNull String phone, int type, @NonNull SuccessCallback callback);

    /** 微信绑定 */
    void bindWechat(@Nullable FragmentActivity activity, @NonNull final SuccessCallback errorCallback);

    /** 判断账号是否存在 */
    void checkAccount(FragmentActivity activity, String phone, @NonNull final SuccessCallback callback);

    /** 添加账号监听 */
    void addAccountListener(@NonNull final UserCallback listener);

    /** 移除账号监听 */
    void removeAccountListener(@NonNull final UserCallback listener);

    /** 第三方登录 */
    void loginByThird(@Nullable final FragmentActivity activity, String type, ErrorCallback errorCallback);

    /** 刷新token */
    void refreshToken(@Nullable FragmentActivity activity, @NonNull final BabyCallback callback);

    /** 支付 */
    void requestPayment(@NonNull LifecycleOwner owner, @NonNull String amount, int payType, int orderType, @Nullable String title, String description, @NonNull final QrCallback callback);

    /** 退出登录 */
    void logout();

    /** 提交记录 */
    void submitRecord(@Nullable FragmentActivity activity, long userId, long appId, String recordType, int module, String activityId, @NonNull final BabyCallback callback);

    /** 微信登录流程 */
    void loginWithWechat(@Nullable FragmentActivity activity, @NonNull final MapCallback callback);

    /** 密码登录 */
    void loginByPassword(FragmentActivity activity, String newPwd, @NonNull final SuccessCallback callback);

    /** 是否登录 */
    boolean isLogin();

    /** 获取用户信息 */
    UserBean getUserInfo();

    /**
     * Takes a UserBean directly with no callback, unlike the surrounding operations; it is the
     * write counterpart of getUserInfo, which returns the same type.
     */
    void updateUserInfo(UserBean value);

    /** 登录 */
    void loginByCode(@Nullable FragmentActivity activity, long appId, String loginType, int loginMode, String userId, @NonNull final BabyCallback callback);

    /** 账号绑定 */
    void bindAccount(@Nullable FragmentActivity activity, @NonNull String provider, @NonNull SuccessCallback callback);

    /** 一键登录 */
    void loginByOneKey(@Nullable FragmentActivity activity, String token, ErrorCallback callback);

    /** 请求用户信息 */
    void requestUserInfo(@NonNull LifecycleOwner lifecycleOwner, @NonNull String key, @NonNull final UserCallback callback);

}
