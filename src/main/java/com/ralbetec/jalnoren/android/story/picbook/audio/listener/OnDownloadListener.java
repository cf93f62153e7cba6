package com.ralbetec.jalnoren.android.story.picbook.audio.listener;

/**
 * Told which kind of network a picture-book audio download starts on, and that it was added to the download list.
 */
public interface OnDownloadListener {
    default void onNormalNetwork() {
    }

    void onMobileNetwork();

    default void onAdded() {
    }
}
