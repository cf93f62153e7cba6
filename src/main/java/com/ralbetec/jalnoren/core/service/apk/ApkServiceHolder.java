package com.ralbetec.jalnoren.core.service.apk;

import app.install.Unregistrable;

/**
 * A list row's holder that registered itself for events and is told to unregister when its list
 * goes away.
 */
public interface ApkServiceHolder extends Unregistrable {
}
