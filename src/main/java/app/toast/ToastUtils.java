/*
 * Static helpers that show toasts through ToastUtil, using the application context from
 * AppContextHolder. Every public method except cancelToast ends in showToast, with short or long
 * duration and either text or a string resource. showToast passes the black color value, centered
 * gravity and zero offsets. It catches any RuntimeException and prints its stack trace.
 */
package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.ToastUtil;

public final class ToastUtils extends ToastUtil {

    private static void showToast(CharSequence text, int duration) {
        try {
            // A null text fails on toString inside the try, so it is printed, not thrown.
            ToastUtil.showToast(
                    getContext(),
                    text.toString(),
                    duration,
                    ContextCompat.getColor(getContext(), android.R.color.black),
                    Gravity.CENTER,
                    0,
                    0
            );
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static Context getContext() {
        return AppContextHolder.getContext();
    }

    private static void showToastRes(@StringRes int resId, int duration) {
        // The resource is resolved outside the try in showToast, so an unknown id throws to the
        // caller.
        showToast(getContext().getResources().getText(resId).toString(), duration);
    }

    /**
     * Shows a long duration Toast with the text passed in.
     */
    public static void showLongToast(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showShortToastRes(@StringRes int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Shows a short duration Toast with the text passed in.
     */
    public static void showShortToast(@NonNull CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * show, showShort, showToastText and showShortToast all show the text with short duration.
     */
    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastText(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * showRes, showShortRes and showShortToastRes all show the resource text with short duration.
     */
    public static void showRes(@StringRes int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortRes(@StringRes int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void cancelToast() {
        cancel();
    }
}
