package com.ralbetec.ccc.ui.base.widget.dialog;

import com.ralbetec.ccc.ui.base.R;
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import java.lang.ref.WeakReference;

import app.playback.PlaybackListener;

/**
 * Told when a toast's success or error icon has been decoded: the icon is then put on its end
 * frame, which the toast asked for before the decoding had finished.
 */
class ToastIconCallback implements PlaybackListener {

    private final WeakReference<ToastDialogView> toastRef;

    ToastIconCallback(ToastDialogView toast) {
        this.toastRef = new WeakReference<>(toast);
    }

    /** Decoding failed: the toast keeps its static icon. */
    @Override
    public void onPlaybackStart() {
    }

    /** Decoding finished. */
    @Override
    public void onPlaybackStop() {
        ToastDialogView toast = toastRef.get();
        if (toast == null) {
            return;
        }
        SVGAView iconView = toast.findViewById(R.id.iv_icon);
        if (iconView != null) {
            iconView.showLastSourceEnd();
        }
    }
}
