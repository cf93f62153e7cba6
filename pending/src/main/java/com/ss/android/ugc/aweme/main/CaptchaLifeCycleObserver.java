/*
 * Forwards captcha-completion callbacks, received through the default EventBus, to the activity
 * given at construction. The observer subscribes on create and unsubscribes on destroy, so events
 * only arrive between those two lifecycle events. If an event arrives while no activity is held,
 * the callback is stored and replayed on the next resume.
 */
package com.ss.android.ugc.aweme.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.captcha.CaptchaCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptchaLifeCycleObserver implements LifecycleObserver {

  AmeActivity activity;
  boolean hasPendingAction = false;
  private CaptchaCallback pendingAction;

  public CaptchaLifeCycleObserver(AmeActivity activity) {
    this.activity = activity;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  void onCreate() {
    EventBus.getDefault().register(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  void onDestroy() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * MAIN thread mode means accept() runs on the Android main thread, whatever thread posted the
   * event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CaptchaCallback captchaFinishEvent) {
    // A null event is ignored, so any stored callback is kept.
    if (captchaFinishEvent != null) {
      if (activity == null) {
        // No activity yet: keep the action until the next resume
        hasPendingAction = true;
        pendingAction = captchaFinishEvent;
      } else {
        captchaFinishEvent.accept(activity);
        pendingAction = null;
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  void onResume() {
    // Both the flag and a stored callback are needed; after a replay, both are reset so the
    // callback runs only once.
    if (hasPendingAction && pendingAction != null) {
      pendingAction.accept(activity);
      pendingAction = null;
      hasPendingAction = false;
    }
  }

}
