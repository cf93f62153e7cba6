package com.ralbetec.jalnoren.core.service.apk;

/**
 * Something that listens to download tasks until it is unregistered.
 */
public interface DownloadObserver {

    /** Stops listening. */
    void unregister();
}
