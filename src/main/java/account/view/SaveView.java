package account.view;

import app.view.base.BaseView2;

/**
 * 保存信息回调
 */
public interface SaveView extends BaseView2 {

    /**
     * 保存成功，通知 view
     */
    void onSaveSuccess();

}
