package com.ralbetec.jalnoren.android.ad.interfaces;

/** Told how the user answered a download's confirm dialog. */
public interface DownloadDialogInterface {
    default void onConfirm() {
    }

    default void onCancel() {
    }
}
