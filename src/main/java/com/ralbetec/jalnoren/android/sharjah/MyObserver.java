/*
 * Logs the events of whatever Lifecycle this observer is added to, under the tag "sharjah", and
 * only while the SDK's debug mode is on. Each annotated method runs on its own event, and onAny
 * runs on every event as well.
 */
package com.ralbetec.jalnoren.android.sharjah;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.util.Log;

public class MyObserver implements LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        // isDebug returns false until an SDK configuration is set, so none of these handlers log
        // before init.
        if(SharjahSDK.getInstance().isDebug()) {
            Log.d("sharjah", "MyObserver : onCreated: ");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(SharjahSDK.getInstance().isDebug()) {
            Log.d("sharjah", "MyObserver : onStart: ");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if(SharjahSDK.getInstance().isDebug()) {
            Log.d("sharjah", "MyObserver : onResume: ");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if(SharjahSDK.getInstance().isDebug()) {
            Log.d("sharjah", "MyObserver : onPause: ");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if(SharjahSDK.getInstance().isDebug()) {
            Log.d("sharjah", "MyObserver : onStop: ");
        }
    }

    /**
     * customMethod is a second ON_RESUME handler. One resume therefore logs the onResume line, the
     * customMethod line and the onAny line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void customMethod() {
        if(SharjahSDK.getInstance().isDebug()) {
            Log.d("sharjah", "MyObserver : customMethod: ");
        }
    }

    /**
     * Because ON_ANY matches every event, each event produces at least two log lines while debug
     * mode is on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
        if(SharjahSDK.getInstance().isDebug()){
            Log.d("sharjah", "MyObserver : onAny: ");
        }
    }
}
