package com.ralbetec.jalnoren.core.service.appconfig.callback;

/**
 * The app-config callback that a notice of the app is posted with; the notices that the app posts ask
 * nothing of it.
 */
public class AppConfigCallback {
}
