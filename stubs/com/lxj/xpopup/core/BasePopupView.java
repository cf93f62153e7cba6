// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): a popup shown as a full-size view over the
// activity (added to its decor view once the caller's turn of the main thread is over), with a dimmed
// background, a content view that animates in and out, outside-touch and back-key dismissal, and the app's
// ViewerListener told of each step.
// Order of the hooks: on each show configPopup() (settings) runs, on the first one after the content is
// inflated and before onCreate() (views); then beforeShow(), and onShow() once it has come in; on each
// dismiss beforeDismiss(), then onDismiss() once it is gone. adjustLayout() runs as it shows, told whether the
// window has a navigation bar. Written from the app's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.XPopupUtils;

import app.imageviewer.ViewerListener;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private PopupAnimator animator;
    private Runnable afterDismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (isTrue(popupInfo.isDismissOnTouchOutside)) dismiss();
        });
        setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && onBackKey(event));
    }

    /** The layout of the popup's own content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Adds the frame that holds the content and inflates getImplLayoutId() into it. */
    protected abstract void initPopupContent();

    /** The frame that holds the content (the view that animates). */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    public int getAnimationDuration() {
        if (popupInfo.customAnimator == null
                && (popupInfo.popupAnimation == null || popupInfo.popupAnimation == PopupAnimation.NoAnimation)) {
            return 0;
        }
        return (int) XPopup.getAnimationDuration();
    }

    protected void configPopup() {
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    /** Lets the popup fit its content to the window; navBarVisible: the window shows a navigation bar. */
    protected void adjustLayout(boolean navBarVisible) {
    }

    /**
     * Shows the popup: as the library does, it is made and put over the activity once the caller's turn of the
     * main thread is over (its views do not exist yet when show() returns).
     */
    public BasePopupView show() {
        Activity activity = XPopupUtils.activity(getContext());
        if (activity == null || activity.isFinishing() || popupStatus != PopupStatus.Dismiss) return this;
        popupStatus = PopupStatus.Showing;
        handler.post(attach);
        return this;
    }

    private final Runnable attach = this::attach;

    private void attach() {
        Activity activity = XPopupUtils.activity(getContext());
        if (popupStatus != PopupStatus.Showing) return;
        if (activity == null || activity.isFinishing()) {
            popupStatus = PopupStatus.Dismiss;
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        popupInfo.decorView = decor;
        boolean first = !created;
        if (first) initPopupContent();
        configPopup();
        if (first) {
            onCreate();
            created = true;
            if (callback() != null) callback().onCreated();
        }
        setBackgroundColor(isTrue(popupInfo.hasShadowBg) ? SHADOW : Color.TRANSPARENT);
        if (getParent() == null) {
            decor.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        requestFocus();
        adjustLayout(XPopupUtils.isNavBarVisible(activity));
        if (callback() != null) callback().onHide();
        beforeShow();
        animator = popupInfo.customAnimator != null ? popupInfo.customAnimator
                : new PopupAnimator(getPopupContentView(), popupInfo.popupAnimation);
        animator.initAnimator();
        animator.animateShow();
        handler.postDelayed(showDone, getAnimationDuration());
    }

    private final Runnable showDone = () -> {
        if (popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Show;
        onShow();
        if (callback() != null) callback().onShow();
    };

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) return;
        if (getParent() == null) {
            // dismissed before it came on screen: it never shows
            handler.removeCallbacks(attach);
            popupStatus = PopupStatus.Dismiss;
            if (callback() != null) callback().onDismiss();
            Runnable then = afterDismiss;
            afterDismiss = null;
            if (then != null) then.run();
            return;
        }
        handler.removeCallbacks(showDone);
        popupStatus = PopupStatus.Dismissing;
        beforeDismiss();
        clearFocus();
        if (animator != null) animator.animateDismiss();
        handler.postDelayed(dismissDone, getAnimationDuration());
    }

    private final Runnable dismissDone = () -> {
        if (popupStatus != PopupStatus.Dismissing) return;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (callback() != null) callback().onDismiss();
        Runnable then = afterDismiss;
        afterDismiss = null;
        if (then != null) then.run();
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    };

    /** Dismisses, then runs then once the popup is gone. */
    public void dismissWith(Runnable then) {
        afterDismiss = then;
        dismiss();
    }

    public void delayDismissWith(long delay, Runnable then) {
        handler.postDelayed(() -> dismissWith(then), delay);
    }

    /** Showing, coming in or going out. */
    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    private boolean onBackKey(KeyEvent event) {
        if (popupStatus == PopupStatus.Dismiss) return false;
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return willHandleBack();
        }
        if (callback() != null && callback().onBackPressed()) return true;
        if (popupInfo.keepOnBackPressed) return true;
        if (isTrue(popupInfo.isDismissOnBackPressed)) {
            dismiss();
            return true;
        }
        return false;
    }

    private boolean willHandleBack() {
        return popupInfo.keepOnBackPressed || isTrue(popupInfo.isDismissOnBackPressed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the activity went away with the popup on it
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) {
            handler.removeCallbacks(showDone);
            popupStatus = PopupStatus.Dismiss;
        }
    }

    private ViewerListener callback() {
        return popupInfo.xPopupCallback;
    }

    static boolean isTrue(Boolean flag) {
        return flag != null && flag;
    }

    /** Inflates the impl layout into frame, which is added to the popup with params. */
    protected void addContent(FrameLayout frame, FrameLayout.LayoutParams params) {
        frame.setClickable(true);
        if (getImplLayoutId() != 0) {
            inflate(getContext(), getImplLayoutId(), frame);
        }
        addView(frame, params);
    }
}
