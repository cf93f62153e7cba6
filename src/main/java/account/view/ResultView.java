package account.view;

import app.view.base.BaseView2;

/**
 * 登录信息获取回调
 */
public interface ResultView extends BaseView2 {

    /**
     * @param anonymous       匿名
     * @param loginTimesCount 登录次数
     */
    void onResult(String anonymous, int loginTimesCount);


}
