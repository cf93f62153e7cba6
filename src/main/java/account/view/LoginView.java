/*
 * Login view callbacks that report an error message, clear input, and show either the whole user
 * bean or its account name, nickname and avatar one by one.
 */
package account.view;

import com.ralbetec.android.account.base.bean.UserBean;

import app.view.base.BaseView2;

/**
 * 登录界面回调
 */
public interface LoginView extends BaseView2 {

    void showError(String errMessage);

    void clearInput();

    void showUserInfo(UserBean userBean);

    void showAccountName(String accountName);

    void showNickname(String nickname);

    void showAvatar(String avatar);

}
