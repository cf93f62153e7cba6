package com.ralbetec.jalnoren.story.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;

import com.ralbetec.android.util.NetworkUtils;

/**
 * The tip before an audio plays or caches off Wi-Fi: on Wi-Fi the callback confirms at once; on
 * another network the tip asks first. One tip is shown at a time.
 */
public class NetworkTipDialog {

    public interface NetworkTipCallback {
        /** onWifi: true when no tip was needed. */
        void onConfirm(boolean onWifi);

        void onCancel();

        void onDismiss();
    }

    private static AlertDialog current;

    public static void show(Activity activity, long audioId, boolean cancelable, String title, String message,
                            final NetworkTipCallback callback) {
        if (NetworkUtils.isWifi(activity)) {
            callback.onConfirm(true);
            return;
        }
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(message))
                .setCancelable(cancelable)
                .setPositiveButton("继续", (dialog, which) -> callback.onConfirm(false))
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .setOnDismissListener(dialog -> {
                    current = null;
                    callback.onDismiss();
                });
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        current = builder.show();
    }

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
