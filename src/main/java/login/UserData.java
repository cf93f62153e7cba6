/*
 * Wraps the account user bean so it can travel inside a login event.
 */
package login;

import com.ralbetec.android.account.base.bean.UserBean;

public class UserData {
    public UserBean userBean;

    public UserData(UserBean userBean) {
        this.userBean = userBean;
    }
}
