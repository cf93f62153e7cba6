/*
 * Every toast passes through display, which resolves the context to the application context, then
 * on the main thread cancels the toast held in current, makes the new one, lets an optional Styler
 * adjust it, and stores it in current before showing it. The full showToast uses the Styler to set
 * the text colour and the position. The many one-line calls differ only in name: each passes a
 * text or a string resource with a short or long duration. cancel hides the stored toast and
 * forgets it.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ralbetec.android.base.AppContextHolder;

/**
 * Toasts. {@link #showToast(Context, String, int, int, int, int, int)} does the work: one toast at a time (a new
 * one replaces the last), shown on the main thread. The two-argument calls show a short toast (a long one
 * for the "long" names) on the given context, or on the application context when none is given.
 */
public class ToastUtil {

    /**
     * Bound to the main looper; display posts through it when called from another thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast last shown; set inside display's runnable, which runs on the main thread, and
     * cleared by cancel.
     */
    private static Toast current;

    protected ToastUtil() {
    }

    public static void showToast(Context context, String text, int duration, int textColor, int gravity,
                                 int xOffset, int yOffset) {
        // The styler runs inside display's runnable, after the toast is made and before it is
        // shown.
        display(context, text, duration, toast -> {
            // getView can return null, as it does for plain text toasts on recent Android; then
            // the colour is skipped and only gravity and offsets apply.
            View view = toast.getView();
            TextView message = view == null ? null : view.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(textColor);
            }
            // The offsets are in pixels from the edge the gravity chooses.
            toast.setGravity(gravity, xOffset, yOffset);
        });
    }

    /** Hides the toast on screen, if any. */
    public static void cancel() {
        // Clearing current before cancelling means a second cancel call finds nothing and does not
        // cancel the same toast twice.
        Toast toast = current;
        current = null;
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Shows plain text with the given duration and no styling; the one-line calls all end here.
     */
    protected static void show(Context context, CharSequence text, int duration) {
        display(context, text, duration, null);
    }

    private interface Styler {
        void apply(Toast toast);
    }

    private static void display(Context context, CharSequence text, int duration, Styler styler) {
        Context given = context != null ? context : AppContextHolder.getContext();
        // The toast is kept in the static current, so building it on the application context keeps
        // it from holding an activity reachable.
        Context ctx = given.getApplicationContext() != null ? given.getApplicationContext() : given;
        Runnable show = () -> {
            // Cancelling first keeps one toast at a time: the previous one goes as the new one
            // appears.
            cancel();
            Toast toast = Toast.makeText(ctx, text, duration);
            if (styler != null) {
                styler.apply(toast);
            }
            // Stored before show so that a later cancel, or the next display, can hide this toast.
            current = toast;
            toast.show();
        };
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // after work already queued there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /**
     * getText keeps any styling spans of the string resource; a null context falls back to the
     * held context.
     */
    protected static void show(Context context, @StringRes int resId, int duration) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        // ctx may be an activity here; display swaps it for the application context.
        show(ctx, ctx.getText(resId), duration);
    }

    /**
     * All the one-line calls below show a short toast, except showLongToast and showLong, which
     * show a long one.
     */
    public static void show(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void show(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showToast(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showToast(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showShort(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showShort(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showShortToast(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showShortToast(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    /**
     * showError, showWarning, showHint and the like look the same as any other short toast; none
     * sets a colour or position.
     */
    public static void showError(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showError(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showHint(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showHint(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showInfo(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showInfo(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showTip(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showTip(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showWarning(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showWarning(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showWarningToast(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showWarningToast(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showLongToast(Context context, CharSequence text) { show(context, text, Toast.LENGTH_LONG); }
    public static void showLongToast(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_LONG); }
    public static void showLong(Context context, CharSequence text) { show(context, text, Toast.LENGTH_LONG); }
    public static void showMessage(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showNotice(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showText(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void showTextToast(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void toast(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    public static void toastText(Context context, CharSequence text) { show(context, text, Toast.LENGTH_SHORT); }
    /**
     * The resource variants resolve their text through show(Context, int, int) before display.
     */
    public static void showRes(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showResToast(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showResource(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showMessageRes(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showTextRes(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void showToastRes(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
    public static void toastResource(Context context, @StringRes int resId) { show(context, resId, Toast.LENGTH_SHORT); }
}
