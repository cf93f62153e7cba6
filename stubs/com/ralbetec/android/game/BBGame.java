/*
 * Stand-in for the H5 game SDK's entry object (com.ralbetec.android.game.BBGame), which no registry
 * serves: it keeps the host's settings (debug flag, server type, web view factory, service callback,
 * orientation, audio filter) that the app hands it, and gives them back to the hybrid page. No game
 * runtime, crash report or game sound switch is behind it: sound is on, a crash report is logged.
 */
package com.ralbetec.android.game;

import android.util.Log;

import app.web.view.WebViewFactory;

public final class BBGame {

    private static final BBGame INSTANCE = new BBGame();

    private boolean debug;
    private String serverType = "prod";
    private WebViewFactory webViewFactory;
    private ServiceCallback serviceCallback = new ServiceCallback();
    private String defaultOrientation = "portrait";
    private boolean closeAudioServiceFiltered;

    private BBGame() {
    }

    public static BBGame getInstance() {
        return INSTANCE;
    }

    public BBGame isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BBGame setServerType(String serverType) {
        this.serverType = serverType;
        return this;
    }

    public BBGame setWebViewFactory(WebViewFactory factory) {
        this.webViewFactory = factory;
        return this;
    }

    public WebViewFactory getWebViewFactory() {
        return webViewFactory;
    }

    public BBGame setServiceCallbackListener(ServiceCallback callback) {
        this.serviceCallback = callback;
        return this;
    }

    /** The host's services; an empty set until the app registers its own. */
    public ServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    public BBGame setDefaultOrientation(String orientation) {
        this.defaultOrientation = orientation;
        return this;
    }

    public BBGame filterCloseAudioService(boolean filter) {
        this.closeAudioServiceFiltered = filter;
        return this;
    }

    public boolean isGameSoundOpened() {
        return true;
    }

    public void upBugly(Throwable throwable) {
        Log.e("BBGame", "game error", throwable);
    }
}
