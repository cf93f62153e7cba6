package com.ralbetec.ccc.ui.base.widget.dialog;

import app.playback.PlaybackListener;

/**
 * Told by a toast's icon animation: once it plays, the toast goes away when the animation has run.
 */
class ToastIconCallback implements PlaybackListener {
    private final ToastDialogView view;

    ToastIconCallback(ToastDialogView view) {
        this.view = view;
    }

    @Override
    public void onPlaybackStart() {
        ToastDialogView.onIconAnimationEnd(view);
    }

    @Override
    public void onPlaybackStop() {
    }
}
