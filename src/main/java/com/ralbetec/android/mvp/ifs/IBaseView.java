package com.ralbetec.android.mvp.ifs;

import errors.ApiError;

/**
 * The view side of an MVP pair: the page states and the loading dialog that a presenter drives.
 */
public interface IBaseView {

    void showErr(ApiError err);

    void showContentView();

    void showEmptyView(int stringId);

    void showErrorView();

    void showErrorView(String errorString);

    void showErrorView(ApiError err);

    void showLoadingView();

    void showLoadingDialog(String message);

    void hideLoadingDialog();
}
