package account.view;

import app.view.base.BaseView2;

/**
 * 错误页面回调接口
 */
public interface ErrorView extends BaseView2 {

    /**
     * 重试
     */
    void onRetry();

    /**
     * 取消
     */
    void onCancel();

}
