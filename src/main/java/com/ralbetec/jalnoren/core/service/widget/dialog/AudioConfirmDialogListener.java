package com.ralbetec.jalnoren.core.service.widget.dialog;

/**
 * Answers of an {@link AudioConfirmDialog}: its confirm and cancel buttons, and its dismissal.
 */
public interface AudioConfirmDialogListener {
    void onConfirm();

    void onCancel();

    default void onNeutral() {
    }

    default void onDismissed() {
    }

    default void onClose() {
    }

    default void onExit() {
    }
}
