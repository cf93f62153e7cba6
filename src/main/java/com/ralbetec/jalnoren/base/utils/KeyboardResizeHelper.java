package com.ralbetec.jalnoren.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a screen drawn under the status bar usable with the soft keyboard: there the window does not
 * shrink for the keyboard, so the content's height is set to the part of the window left visible
 * above it (and given back when the keyboard closes). The listener, when given, hears each change.
 */
public final class KeyboardResizeHelper {

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean visible, int keyboardHeight);
    }

    private final View content;
    private final OnKeyboardChangeListener listener;
    private int lastVisibleHeight;

    private KeyboardResizeHelper(Activity activity, OnKeyboardChangeListener listener) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        this.content = frame.getChildCount() > 0 ? frame.getChildAt(0) : frame;
        this.listener = listener;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    public static void init(Activity activity, OnKeyboardChangeListener listener) {
        if (activity != null && activity.findViewById(android.R.id.content) != null) {
            new KeyboardResizeHelper(activity, listener);
        }
    }

    private void onLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom;
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        int fullHeight = content.getRootView().getHeight();
        int keyboardHeight = fullHeight - visibleHeight;
        // a covered quarter of the window is the keyboard; less is the navigation bar
        boolean keyboardShown = keyboardHeight > fullHeight / 4;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = keyboardShown ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        if (listener != null) {
            listener.onKeyboardChange(keyboardShown, keyboardShown ? keyboardHeight : 0);
        }
    }
}
