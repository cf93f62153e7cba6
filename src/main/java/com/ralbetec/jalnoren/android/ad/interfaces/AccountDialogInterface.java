package com.ralbetec.jalnoren.android.ad.interfaces;

/** The member offer dialog's answers: confirmed, cancelled, or dismissed (back or a touch outside). */
public interface AccountDialogInterface {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
