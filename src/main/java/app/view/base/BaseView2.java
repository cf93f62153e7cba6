/*
 * Contract for screen operations: finishing, going back, refreshing, re-login, toasts, loading
 * display taking an ApiError, and result reporting.
 */
package app.view.base;

import errors.ApiError;

/**
 * 基本视图接口
 */
public interface BaseView2 {

    void finish();
    void onBack();
    void refresh();
    void reLogin();
    void showToast(String message);
    void showLoading(ApiError error);
    void hideLoadingDialog();
    void onResult(ApiError error);

}
