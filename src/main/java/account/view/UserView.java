package account.view;

import com.ralbetec.android.account.base.bean.UserBean;

import app.view.base.BaseView2;

/**
 * 用户信息接口用来与 view 交互
 */
public interface UserView extends BaseView2 {

    /**
     * view 展示用户信息
     * @param userBean user bean
     */
    void showUser(UserBean userBean);

}
