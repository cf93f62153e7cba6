package com.ralbetec.jalnoren.core.service.widget.dialog;

/** What a ConfirmDialog tells its caller. */
public interface ConfirmDialogCallback {
    void onConfirm();

    void onCancel();

    void onShow();

    void onDismiss();
}
