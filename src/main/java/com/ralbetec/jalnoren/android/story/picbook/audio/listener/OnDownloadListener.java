package com.ralbetec.jalnoren.android.story.picbook.audio.listener;

/**
 * Told which kind of network a picture-book audio download starts on.
 */
public interface OnDownloadListener {
    void onNormalNetwork();

    void onMobileNetwork();
}
