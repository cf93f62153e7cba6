/*
 * Stand-in for the H5 game SDK's entry object (com.ralbetec.android.game.BBGame), which no registry
 * serves: it keeps the host's settings (debug flag, server type, web view factory, service callback,
 * orientation, audio filter, the listener of the pages' native calls) that the app hands it, and gives them
 * back to the hybrid page. No game runtime, crash report or game sound switch is behind it: sound is on, a
 * crash report is logged.
 */
package com.ralbetec.android.game;

import android.os.Message;
import android.util.Log;

import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.ICollectionListener;
import com.ralbetec.android.game.interfaces.ICommonParentCheckListener;
import com.ralbetec.android.game.interfaces.IDeleteGameListener;
import com.ralbetec.android.game.interfaces.IFeedbackListener;
import com.ralbetec.android.game.interfaces.IForbiddenListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IZenvaRioSettingListener;

import zenvario.ZenvaRioListener;

import app.nativebridge.NativeInvokeListener;
import app.web.view.WebViewFactory;

public final class BBGame {

    private static final BBGame INSTANCE = new BBGame();

    private boolean debug;
    private String serverType = "prod";
    private WebViewFactory webViewFactory;
    private ServiceCallback serviceCallback = new ServiceCallback();
    private String defaultOrientation = "portrait";
    private boolean closeAudioServiceFiltered;
    private NativeInvokeListener nativeInvokeListener;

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

    /** The host's listener of the pages' native calls (a page type and its parameters), which the navigation service hands on. */
    public BBGame setNativeInvokeListener(NativeInvokeListener listener) {
        this.nativeInvokeListener = listener;
        return this;
    }

    public NativeInvokeListener getNativeInvokeListener() {
        return nativeInvokeListener;
    }

    public boolean isGameSoundOpened() {
        return true;
    }

    public void upBugly(Throwable throwable) {
        Log.e("BBGame", "game error", throwable);
    }

    /*
     * The host's listeners for the game screens (life cycle, parent check, anti-addiction, collection, feedback,
     * force quit, delete): this app registers none, so each is null and the screens take their no-listener path.
     */

    public IGameLifeCycleListener getGameLifeCycleListener() {
        return null;
    }

    public ICommonParentCheckListener getCommonParentCheckListener() {
        return null;
    }

    public ZenvaRioListener getZenvaRioListener() {
        return null;
    }

    public IZenvaRioSettingListener getZenvaRioSettingListener() {
        return null;
    }

    public IDeleteGameListener getDeleteGameListener() {
        return null;
    }

    public ICollectionListener getCollectionListener() {
        return null;
    }

    public IFeedbackListener getFeedbackListener() {
        return null;
    }

    public IForbiddenListener getForbiddenListener() {
        return null;
    }

    /** This is the domestic app. */
    public boolean isOverseaApp() {
        return false;
    }

    /** No game process runs a game service here: the message has no receiver and the listener is never told. */
    public void sendMsgToServer(Message msg, IServiceConnectListener listener) {
        Log.d("BBGame", "no game service for message " + (msg == null ? null : msg.what));
    }

    /** No game is installed here, so there is none to delete: the confirmation answers no. */
    public void deleteGameConfirm(SimpleGameBean gameBean, String callingActivity, ICommonCheckCallback callback) {
        callback.onResult(false);
    }
}
