/*
 * Delivers the user bean after a login or a user-info refresh.
 */
package app.account.callback;

import com.ralbetec.android.account.base.bean.UserBean;

public interface UserCallback extends BaseCallback{

    void onUserLogin(UserBean userBean);
}
