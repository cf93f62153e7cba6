/*
 * Shows one state view at a time inside a FrameLayout, taking each view from a Callback registered
 * under its runtime class. setupCallback configures a copy of a callback with this layout's
 * context and listener and stores it. showCallback then swaps the displayed child: the previous
 * callback is detached, all children are removed, and the requested callback's root view is added
 * and attached. showCallbackWithOrder lets a caller adjust a registered callback's view without
 * changing which one is shown.
 */
package com.ralbetec.jalnoren.core.widget.state.loadsir.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.core.widget.state.loadsir.ThreadUtils;
import com.ralbetec.jalnoren.core.widget.state.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {

    /**
     * Holds at most one callback per class; the first instance registered for a class wins.
     */
    private Map<Class<? extends Callback>, Callback> callbackMap = new HashMap<>();
    /**
     * Class of the callback whose view is displayed; null until the first switch, so nothing is
     * detached on that switch.
     */
    private Class<? extends Callback> currentCallbackClass;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor, context and
     * callbackConfig stay null and are passed on as null.
     */
    private Context context;
    private Callback.Listener callbackConfig;

    public LoadLayout(@NonNull Context context) {
        super(context);
    }

    public LoadLayout(@NonNull Context context, Callback.Listener callbackConfig) {
        this(context);
        this.context = context;
        this.callbackConfig = callbackConfig;
    }

    public void setupCallback(Callback callback) {
        Callback callbackCopy = callback.copy();
        callbackCopy.setCallback(null, context, callbackConfig);
        addCallback(callbackCopy);
    }

    public void addCallback(Callback callback) {
        // A duplicate class is ignored rather than replacing the stored callback.
        if (!callbackMap.containsKey(callback.getClass())){
            callbackMap.put(callback.getClass(), callback);
        }
    }

    public void showCallback(final Class<? extends Callback> callbackClass) {
        // The check runs on the caller's thread, so an unknown class throws there even when the
        // switch itself is posted.
        checkCallbackExists(callbackClass);

        // Off the main thread, the switch is queued on this view with post so that child views are
        // only changed from the UI thread.
        if (ThreadUtils.isMainThread()) {
        	switchCallbackView(callbackClass);
        } else {
            showCallbackLater(callbackClass);
        }
    }

    private void showCallbackLater(final Class<? extends Callback> callbackClass) {
        post(new Runnable() {
            @Override
            public void run() {
            	switchCallbackView(callbackClass);
            }
        });
    }

    private void switchCallbackView(Class<? extends Callback> callbackClass) {
        // The old callback is detached before its view is removed.
        if (currentCallbackClass!=null){
            callbackMap.get(currentCallbackClass).onDetach();
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }

        for (Class<? extends Callback> key : callbackMap.keySet()) {
            // Only the entry whose key is the requested class is added; it also becomes
            // currentCallbackClass.
            if(key==callbackClass){
                View rootView=callbackMap.get(key).getRootView();
                addView(rootView);
                callbackMap.get(key).onAttach(context,rootView);
                currentCallbackClass=callbackClass;
            }
        }
    }

    public void showCallbackWithOrder(final Class<? extends Callback> callbackClass, Transport order) {
        // A null order is ignored before the existence check, so it never throws.
        if (order == null) {
            return;
        }
        checkCallbackExists(callbackClass);
        // The transport receives the callback's root view for customising, while the displayed
        // child stays as it is.
        order.order(context,callbackMap.get(callbackClass).obtainRootView());
    }

    private void checkCallbackExists(Class<? extends Callback> callbackClass) {
        if (!callbackMap.containsKey(callbackClass))
            throw new IllegalArgumentException(String.format("The Callback (%s) is nonexistent.", callbackClass.getSimpleName()));
    }
}
