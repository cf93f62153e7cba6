/*
 * Groups the three account events one listener receives: a login with a type and value, a user
 * update, and a logout.
 */
package app.account.callback;

import com.ralbetec.android.account.base.bean.UserBean;

public interface AccountListener {
    /**
     * 登录成功回调
     */
    void onLoginSuccess(String type, String value);
    /**
     * 用户信息更新回调
     */
    void onUserInfo(UserBean userBean);
    /**
     * 退出登录回调
     */
    void onLogout();
}
