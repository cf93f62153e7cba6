package com.ralbetec.jalnoren.core.service.apk;

/**
 * An item holder that listens for updates while its view is on screen; the adapter that made it
 * calls unregister when the list goes away.
 */
public interface UpdateListeningHolder {
    void unregister();
}
