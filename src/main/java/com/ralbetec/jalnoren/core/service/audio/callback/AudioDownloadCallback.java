package com.ralbetec.jalnoren.core.service.audio.callback;

/**
 * Tells the page that asked for an audio download how the start went.
 */
public interface AudioDownloadCallback {

    /** The download was not started: there is no network. */
    void onCancel();

    /** The download goes on over mobile data. */
    void onDownloadWithMobileData();
}
